/*
 * Represents one candidate record from a search response. Each string field is filled from a
 * hyphenated JSON key such as "nome-candidato" or "dados-sigla-partido" through the annotations,
 * and is read back only through getters. There are no setters and both conversion hooks are empty,
 * so values reach callers exactly as parsed, and a key absent from the JSON leaves its field null.
 */
package br.com.obnelia.eleicoes.model.bean.candidates;

import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CandidatesItemBean implements ConvertFieldsListener, Serializable{

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("nome-candidato")
	private String mName = null;

	@Expose
	@SerializedName("dados-nome-partido")
	private String mPartyName  = null;

	@Expose
	@SerializedName("dados-municipio-eleicao")
	private String mCity = null;

	@Expose
	@SerializedName("dados-uf-eleicao")
	private String mUf = null;

	@Expose
	@SerializedName("dados-numero-eleitoral")
	private String mNumber = null;

	@Expose
	@SerializedName("ano-eleicao")
	private String mYear = null;

	@Expose
	@SerializedName("dados-sigla-partido")
	private String mPartyAbbreviate = null;

	@Expose
	@SerializedName("apuracao-situacao-eleitoral")
	private String mStatus = null;

	/**
	 * Read from a different JSON key than mName, so the two can differ for the same candidate.
	 */
	@Expose
	@SerializedName("dados-nome-urna")
	private String mBoothName = null;

	@Expose
	@SerializedName("dados-cargo-disputado")
	private String mRole = null;

	/**
	 * Both the link and the image are kept as raw strings, with no URL checking.
	 */
	@Expose
	@SerializedName("url-uol")
	private String mUrl = null;

	@Expose
	@SerializedName("imagem")
	private String mImage = null;
	
	

	/**
	 * Constructor
	 */
	public CandidatesItemBean () {
	}

	/**
	 * Both ConvertFieldsListener hooks do nothing, because no field needs post-parse conversion.
	 */
	@Override
	public void convertFields() {
	}

	@Override
	public void convertFieldsInList() {
	}

	/**
	 * @return the boothName
	 */
	public String getBoothName() {
		return mBoothName;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return mImage;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return mNumber;
	}

	/**
	 * @return the partyAbbreviate
	 */
	public String getPartyAbbreviate() {
		return mPartyAbbreviate;
	}

	/**
	 * @return the partyName
	 */
	public String getPartyName() {
		return mPartyName;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return mRole;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * @return the uf
	 */
	public String getUf() {
		return mUf;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @return the year
	 */
	public String getYear() {
		return mYear;
	}

}
