/*
 * Builds the list footer, which holds a progress bar and a "more candidates" button, and switches
 * between them. The button asks for the next page using the fragment's stored search text, next
 * token and current filter parameters, and it cancels any unfinished search first. showMoreButton
 * and showProgress each hide the other view, so the two never show at the same time.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.candidates.CandidateSearchAsyncTask;
import br.com.obnelia.eleicoes.view.components.uolbutton.UOLButton;

class FooterHolder {

	final CandidatesFragment fragment;
	ViewGroup mRootView;
	private ProgressBar mProgress;
	private UOLButton mMoreButton;

	FooterHolder(CandidatesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void createView(LayoutInflater inflater, ViewGroup viewGroup) {
		// The view is inflated against the fragment's list with attachToRoot false. The fragment
		// later adds it with addFooterView.
		mRootView = (ViewGroup) inflater.inflate(
				R.layout.view_candidates_footer, fragment.mListView, false);

		// mappings
		mProgress = (ProgressBar) mRootView.findViewById(R.id.footer_all_candidates_progressbar);
		mMoreButton = (UOLButton) mRootView.findViewById(R.id.footer_all_candidates_morecandidates_button);
		mMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// cancel existing task
				if (fragment.mSearchTask != null && fragment.mSearchTask.getStatus() != AsyncTask.Status.FINISHED)
					fragment.mSearchTask.cancel(true);

				// new task
				fragment.mFooterHolder.showProgress(true);
				fragment.mSearchTask = new CandidateSearchAsyncTask(fragment.getActivity(), new CandidateListener(fragment) );
				fragment.mSearchTask.nextSearch(fragment.mSearchText, fragment.mSearchNext, fragment.getParameters());
			}
		});
	}

	public void showMoreButton(boolean isToShow) {
		mMoreButton.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mProgress.setVisibility(View.GONE);
	}

	public void showProgress(boolean isToShow) {
		mProgress.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mMoreButton.setVisibility(View.GONE);
	}
}
