/*
 * Click handler for the footer's previous button that moves the fragment's web view back one page
 * in its history.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.view.View;

class PreviousControlListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        browserFragment.mInternalWebView.goBack();
    }

    PreviousControlListener(BrowserFragment browserFragment) {
        super();
        this.browserFragment = browserFragment;
    }

    private final BrowserFragment browserFragment;
}
