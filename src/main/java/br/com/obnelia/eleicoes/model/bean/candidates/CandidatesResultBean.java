/*
 * Holds one page of candidate search results: the "docs" list of CandidatesItemBean plus the
 * "next" and "prev" strings.
 */
package br.com.obnelia.eleicoes.model.bean.candidates;

import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CandidatesResultBean implements ConvertFieldsListener, Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("docs")
	private List<CandidatesItemBean> mDocs  = null;

	@Expose
	@SerializedName("next")
	private String mNext = null;
	
	@Expose
	@SerializedName("prev")
	private String mPrev = null;

	/**
	 * Constructor
	 */
	public CandidatesResultBean () {
	}

	@Override
	public void convertFields() {
	}

	@Override
	public void convertFieldsInList() {
	}

	/**
	 * @return the docs
	 */
	public List<CandidatesItemBean> getDocs() {
		// Null when the JSON has no "docs" key.
		return mDocs;
	}

	/**
	 * @return the next
	 */
	public String getNext() {
		// Returned as parsed; null when the JSON has no "next" key.
		return mNext;
	}

}
