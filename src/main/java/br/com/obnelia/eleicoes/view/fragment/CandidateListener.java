/*
 * Handles the result of one candidate search request by updating the fragment that owns it. On
 * error or timeout it shows the no-results box and hides the footer spinner. On success it logs a
 * tracking event, stores the next-page token, appends the results and shows the more button when
 * another page exists. The header and footer holders build a new listener for each request they
 * start.
 */
package br.com.obnelia.eleicoes.view.fragment;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.task.BaseRequestAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesResultBean;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.SearchResultTrack;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

class CandidateListener implements BaseRequestAsyncTask.RequestListener<CandidatesResultBean> {

	final CandidatesFragment fragment;

	CandidateListener(CandidatesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError() {
		fragment.setNoResultsContainerVisible(true);
		fragment.mFooterHolder.showProgress(false);
	}

	@Override
	public void onTimeout() {
		fragment.setNoResultsContainerVisible(true);
		fragment.mFooterHolder.showProgress(false);
	}

	@Override
	public void onSuccess(CandidatesResultBean result) {

		fragment.mFooterHolder.showProgress(false);

		SearchResultTrack searchResultTrack = new SearchResultTrack();
		UolOmnitureManager.getInstance().sendOmniture(searchResultTrack);
		fragment.setNoResultsContainerVisible(false);
		if(fragment.mAdapter != null ){
			if (result != null){
				
				// This is stored before the docs are checked, so an empty page still replaces the
				// token that the next "more" request sends.
				fragment.mSearchNext = result.getNext();
				
				if (result.getDocs() != null && !result.getDocs().isEmpty()) {
					
					// This is read before appending. A zero count means a first page, because the
					// header search clears the adapter first, so only first pages scroll down by
					// the dimension to bring the results into view.
					boolean wasClearList = fragment.mAdapter.getCount() == 0;
					fragment.mAdapter.appendItems(result.getDocs());
					
					if(result.getNext() != null && !result.getNext().isEmpty())
						fragment.mFooterHolder.showMoreButton(true);
					
					if(wasClearList){
						float dp = fragment.getActivity().getResources().getDimension(R.dimen.candidates_search_scroll);
						
						fragment.mListView.smoothScrollBy((int) dp, 500);
					}
						
					
				}else if(fragment.mAdapter.getCount() == 0){
					fragment.setNoResultsContainerVisible(true);
				}
			}
		}
	}
}
