package br.com.obnelia.eleicoes.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.tools.widgets.textview.CustomTextView;

/**
 * Controls the fragment's status area, which holds a progress bar and an empty-data label. mapping
 * must run on the fragment's root view before either show method is called. Each show method hides
 * the other view, so the area shows the spinner while filter options load, or the label when
 * loading fails, but never both.
 */
class StatusHolder {

	final CandidatesFragment fragment;
	private LinearLayout mRootView;
	private ProgressBar mProgress;
	private CustomTextView mEmptyLabel;

	StatusHolder(CandidatesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void mapping(View view) {
		mRootView = (LinearLayout) view.findViewById(R.id.fragment_all_candidates_layout_status);
		mProgress = (ProgressBar) view.findViewById(R.id.fragment_all_candidates_status_progressbar);
		mEmptyLabel = (CustomTextView) view.findViewById(R.id.fragment_all_candidates_status_textview);
	}

	/**
	 * Passing false hides the whole area, not just the label.
	 */
	public void showEmptyLabel(boolean isToShow) {
		mRootView.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mEmptyLabel.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mProgress.setVisibility(View.GONE);
	}

	public void showProgress(boolean isToShow) {
		mRootView.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mProgress.setVisibility(isToShow?View.VISIBLE:View.GONE);
		mEmptyLabel.setVisibility(View.GONE);
	}
}
