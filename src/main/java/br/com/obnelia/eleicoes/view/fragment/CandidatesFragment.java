/*
 * Shows a candidate search screen: a list whose header holds filters and a search box, whose
 * footer holds a spinner and a "more" button, plus a status area and a no-results box.
 * onCreateView wires these views, then starts a task that loads the filter options.
 * InputDataListener fills the spinners from them, and each search runs a CandidateSearchAsyncTask
 * whose CandidateListener appends the results. The holders and listeners read and write this
 * fragment's package-private fields directly, so mAdapter, mListView and the holders' views exist
 * only after onCreateView has run. Tapping a result sends a tracking event and opens that
 * candidate's page in BrowserActivity.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.CandidatesAdapter;
import br.com.obnelia.eleicoes.controller.candidates.CandidateInputSearchAsyncTask;
import br.com.obnelia.eleicoes.controller.candidates.CandidateSearchAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesInputSearchBean;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesItemBean;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.CanditateTrack;
import br.com.obnelia.eleicoes.view.browser.BrowserActivity;
import br.com.obnelia.eleicoes.view.components.singleclick.SingleClickListener;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidatesFragment extends Fragment {

	static final  String LOG_TAG = CandidatesFragment.class.getSimpleName();

	/////////////////////////////////////////////////////////////////////////
	// vars

    // data
	ListView mListView = null;
	/**
	 * The scroll listener in onCreateView shows this button only once the header has scrolled out
	 * of view and the adapter has items.
	 */
	ImageButton mScrollTop = null;
	CandidatesAdapter mAdapter = null;
	/**
	 * Only the latest search task is kept here. Both holders cancel it if it is unfinished before
	 * starting another.
	 */
	CandidateSearchAsyncTask mSearchTask = null;
	/**
	 * This is set from the search box on every header search, even when the text is empty, and the
	 * footer reuses it for later pages.
	 */
	String mSearchText = null; // null -> no search performed
	/**
	 * This is the next-page token from the last successful result. When it is null or empty,
	 * CandidateListener does not show the more button.
	 */
	String mSearchNext = null;

	// holders
	final HeaderHolder mHeaderHolder = new HeaderHolder(this);
	/**
	 * Each holder is created along with the fragment, but its views exist only after createView or
	 * mapping runs in onCreateView.
	 */
	final FooterHolder mFooterHolder = new FooterHolder(this);
	final StatusHolder mStatusHolder = new StatusHolder(this);

	// inputs
	CandidatesInputSearchBean mInputSearchBean = null;
	/////////////////////////////////////////////////////////////////////////
	// vars - layout
	private RelativeLayout mNoResultsFoundContainer;
	
	/////////////////////////////////////////////////////////////////////////
	// vars - listeners

	private final AdapterView.OnItemClickListener mListViewItemClickListener = new SingleClickListener(
	new AdapterView.OnItemClickListener() {
		// The header is list position 0, so tapping the first result gives position 1 and reads
		// adapter item 0.
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// position is offset by the list header
			CandidatesItemBean bean = mAdapter.getItem(position - 1);
			CanditateTrack canditateTrack = new CanditateTrack(bean.getUf(), bean.getPartyAbbreviate(), bean.getName());
			UolOmnitureManager.getInstance().sendOmniture(canditateTrack);
			String url = bean.getUrl();
			OpenBrowser(url);
		}
	});

	private final View.OnClickListener mCloseNoResultsFoundView = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			setNoResultsContainerVisible(false);
		}
	};
	/////////////////////////////////////////////////////////////////////////
	// vars - general logic

	public CandidatesFragment() {
	}

	/////////////////////////////////////////////////////////////////////////
	// logic
	
	final void fillFormsEmptyData() {
		
		// This is used when the filter options cannot be loaded. It hides the whole list, header
		// included, and showEmptyLabel also hides the status spinner.
		mStatusHolder.showEmptyLabel(true);
		mListView.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	final Map<String, String> getParameters(){
		// Each selected item is cast to a key/value entry, the type InputDataListener fills the
		// spinners with. The key is the value sent to the server.
		Map.Entry<String, String> role = null, year = null, state = null, party = null;
						
		if (mHeaderHolder.mRole != null)
			role = (Map.Entry<String, String>) mHeaderHolder.mRole.getSelectedItem();
		if (mHeaderHolder.mYear != null)
			year = (Map.Entry<String, String>) mHeaderHolder.mYear.getSelectedItem();
		if (mHeaderHolder.mState != null)
			state = (Map.Entry<String, String>) mHeaderHolder.mState.getSelectedItem();
		if (mHeaderHolder.mParty != null)
			party = (Map.Entry<String, String>) mHeaderHolder.mParty.getSelectedItem();

		Map<String, String> parameters = new HashMap<String, String>();

		// parameters
		if (mInputSearchBean != null) {
			if (role != null && !role.getKey().isEmpty())
				parameters.put(mInputSearchBean.getRoleParameter(), role.getKey());

			if (year != null && !year.getKey().isEmpty())
				parameters.put(mInputSearchBean.getYearParameter(), year.getKey());

			if (state != null && !state.getKey().isEmpty())
				parameters.put(mInputSearchBean.getStateParameter(), state.getKey());

			if (party != null && !party.getKey().isEmpty())
				parameters.put(mInputSearchBean.getPartyParameter(), party.getKey());
		}
		
		return parameters;
	}
	
	final boolean hasEmptyValue(List<Map.Entry<String, String>> items) {
		boolean ret = false;
		for (int i = 0; i < items.size(); i++) {
			if(items.get(i).getValue() != null && items.get(i).getValue().equals("Todos")){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/////////////////////////////////////////////////////////////////////////
	// logic - layout

	final void setNoResultsContainerVisible(boolean isVisible){
		// The listeners may call this before onCreateView has found the container, or when the
		// layout lacks it; in that case nothing happens.
		if(mNoResultsFoundContainer == null)
			return;
		
		if(isVisible){
			mNoResultsFoundContainer.setVisibility(View.VISIBLE);
		}else{
			mNoResultsFoundContainer.setVisibility(View.GONE);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////
	// logic - android

	private void OpenBrowser(String link) {

		BrowserActivity.openBrowser(getActivity(), link, null,
				getActivity().getString(R.string.candidates_record),
				true, true, true);
	}
	
	/////////////////////////////////////////////////////////////////////////
	// override - fragment

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_candidates, null, false);
		
		mNoResultsFoundContainer = (RelativeLayout) view.findViewById(R.id.searchFreeResultsDefaultFooterContainer);
		Button searcFreeResultsDefaultFooterCloseBtn = (Button) view.findViewById(R.id.searchFreeResultsDefaultFooterCloseBtn);
		if(searcFreeResultsDefaultFooterCloseBtn != null)
			searcFreeResultsDefaultFooterCloseBtn.setOnClickListener(mCloseNoResultsFoundView);
		
		// scroll top
		mScrollTop = (ImageButton) view.findViewById(R.id.fragment_all_candidates_scrolltop_button);
		mScrollTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListView.smoothScrollToPosition(0);
			}
		});

		// adapter
		mAdapter = new CandidatesAdapter(getActivity());

		// listview
		mListView = (ListView) view.findViewById(R.id.fragment_all_candidates_listview);

		// header
		mHeaderHolder.createView(inflater, mListView);
		// The header stays hidden until InputDataListener receives the filter options and calls
		// showHeader(true).
		mHeaderHolder.showHeader(false);

		// footer
		mFooterHolder.createView(inflater, mListView);

		// mappings
		mStatusHolder.mapping(view);

		// listview
		mListView.addHeaderView(mHeaderHolder.mRootView, null, false);
		// Footer added after the header and before setAdapter, so it sits below the results and
		// the header offset stays 1. Like the header it is no item: only its button takes taps.
		mListView.addFooterView(mFooterHolder.mRootView, null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
            public void onScroll(AbsListView absListView, int first, int count, int i2) {
				// first counts the header as row 0, so the button appears when first is 1 or more,
				// meaning the header has scrolled off. It also needs at least one result in the
				// adapter.
				if ((first > 0) && (mAdapter != null) && (mAdapter.getCount() > 0)) { 
					mScrollTop.setVisibility(View.VISIBLE);
				} else {
					mScrollTop.setVisibility(View.INVISIBLE);
				}
            }
        });
		mListView.setOnItemClickListener(mListViewItemClickListener);

		// load input data
		new CandidateInputSearchAsyncTask(getActivity(),
				new InputDataListener(CandidatesFragment.this)) {
			// The status spinner shows before the request is sent. InputDataListener hides it on
			// success, and on failure fillFormsEmptyData swaps it for the empty label.
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				mStatusHolder.showProgress(true);
			}
		}.executeAsyncTask();
		
		
		return view;
	}
	
}
