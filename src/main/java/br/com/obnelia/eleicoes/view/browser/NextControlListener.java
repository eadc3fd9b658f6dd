/*
 * Click handler for the footer's next button that moves the fragment's web view forward in its
 * history.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.view.View;

class NextControlListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        browserFragment.mInternalWebView.goForward();
    }

    NextControlListener(BrowserFragment browserFragment) {
        super();
        this.browserFragment = browserFragment;
    }

    private final BrowserFragment browserFragment;
}
