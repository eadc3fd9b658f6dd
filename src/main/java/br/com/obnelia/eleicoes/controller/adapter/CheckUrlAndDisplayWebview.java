/*
 * Checks a URL off the main thread for the page a ViewPagerAdapter has just selected, then either
 * loads that page into the adapter's current web view or shows the adapter's empty label. It reads
 * the adapter's fields directly, so the adapter must set its position, web view and URL before
 * execute.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.os.AsyncTask;
import android.view.View;

import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.view.ads.InterstitialDFP;

class CheckUrlAndDisplayWebview extends AsyncTask<String, Integer, Boolean> {
	final ViewPagerAdapter adapter;

	CheckUrlAndDisplayWebview(ViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Only the first argument is checked; with no arguments the result is false and the empty
		// label is shown.
		if(params.length > 0) {
			return UtilNetworking.checkURL(params[0], adapter.mContext.get());
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if(result) {
			adapter.mWebView.setWebUrl(adapter.mEntryList.get(adapter.mCurrentPosition).getWebUrl());
			adapter.mWebView.setTitle(adapter.mEntryList.get(adapter.mCurrentPosition).getTitle());
			adapter.mWebView.loadUrl(adapter.mCurrentUrl);

			// Counts a page toward the interstitial ad only when the URL check passed.
			InterstitialDFP.increment(adapter.mContext.get());

			if (adapter.mEmptyLabel != null) {
				adapter.mEmptyLabel.setVisibility(View.GONE);
			}
		} else if (adapter.mEmptyLabel != null) {
			adapter.mEmptyLabel.setVisibility(View.VISIBLE);
		}
	}
}
