/*
 * Builds the list header, which holds four filter spinners (role, year, state, party), a search
 * box and a search button, and exposes the spinners and box to the fragment. Pressing search
 * clears the adapter, stores the typed text on the fragment, cancels any unfinished search and
 * starts a first-page search with the current filter parameters. CandidateListener then handles
 * the response. show2014 toggles the radio group and title and swaps the label text, and
 * InputDataListener calls it once the available years are known.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.candidates.CandidateSearchAsyncTask;
import br.com.obnelia.eleicoes.view.components.uolbutton.UOLButton;
import br.com.obnelia.tools.widgets.textview.CustomTextView;

import android.os.AsyncTask;

class HeaderHolder {

	final CandidatesFragment fragment;
	ViewGroup mRootView;
	Spinner mRole, mYear,mState,mParty;
	private RadioGroup mRadioGroup;
	private CustomTextView mRadioGroupLabel, mHeaderTitle;
	private UOLButton mSearchButton;
	EditText mSearchText;

	HeaderHolder(CandidatesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void createView(LayoutInflater inflater, ViewGroup viewGroup) {
		mRootView = (ViewGroup) inflater.inflate(R.layout.view_candidates_header, viewGroup, false);

		// mappings
		fragment.mHeaderHolder.mRole = (Spinner) mRootView.findViewById(R.id.fragment_all_candidates_spinner_role);
		fragment.mHeaderHolder.mYear = (Spinner) mRootView.findViewById(R.id.fragment_all_candidates_spinner_year);
		
		fragment.mHeaderHolder.mState = (Spinner) mRootView.findViewById(R.id.fragment_all_candidates_spinner_state);
		fragment.mHeaderHolder.mParty = (Spinner) mRootView.findViewById(R.id.fragment_all_candidates_spinner_party);
		fragment.mHeaderHolder.mSearchText = (EditText) mRootView.findViewById(R.id.fragment_all_candidates_button_find_edittext);

		mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.fragment_all_candidates_radiogroup);
		
		mRadioGroupLabel = (CustomTextView) mRootView.findViewById(R.id.fragment_all_candidates_radiogroup_label);
		mHeaderTitle = (CustomTextView) mRootView.findViewById(R.id.fragment_all_candidates_tv_list_pres_gov_sen_dep_title);
		
		fragment.mHeaderHolder.mSearchButton = (UOLButton) mRootView.findViewById(R.id.fragment_all_candidates_button_find);
		fragment.mHeaderHolder.mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing first leaves the adapter count at zero. CandidateListener reads that
				// zero to treat the response as a first page and scroll the list.
				if (fragment.mAdapter != null)
					fragment.mAdapter.clearItems();
				if (fragment.mHeaderHolder != null && fragment.mHeaderHolder.mSearchText != null) {
					fragment.mSearchText = fragment.mHeaderHolder.mSearchText.getText().toString();

					// cancel existing task
					if (fragment.mSearchTask != null &&
							fragment.mSearchTask.getStatus() != AsyncTask.Status.FINISHED)
						fragment.mSearchTask.cancel(true);

					// new task
					fragment.mFooterHolder.showProgress(true);
					// Unlike the footer's request, newSearch takes no next-page token, so the
					// results start again from the first page.
					fragment.mSearchTask = new CandidateSearchAsyncTask(fragment.getActivity(), new CandidateListener(fragment));
					fragment.mSearchTask.newSearch(fragment.mSearchText, fragment.getParameters());
				}
			}
		});


	}

	
	/**
	 * When this is true, the radio group and title show and the label asks how to search. When it
	 * is false, both are hidden and the label switches to the plain candidates search text.
	 */
	public void show2014(boolean is2014){
		
		mRadioGroup.setVisibility(is2014?View.VISIBLE:View.GONE);
		mHeaderTitle.setVisibility(is2014?View.VISIBLE:View.GONE);
		
		if(is2014){
			mRadioGroupLabel.setText(fragment.getActivity().getString(R.string.candidates_search_find_by));
		}else{
			mRadioGroupLabel.setText(fragment.getActivity().getString(R.string.candidates_search_find_candidates));
		}
		
	}
	
	public void showHeader(boolean isToShow) {
		mRootView.setVisibility(isToShow?View.VISIBLE:View.GONE);
	}
}
