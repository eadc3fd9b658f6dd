/*
 * Click handler for the footer's reload button that reloads the current page through the web view
 * itself.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.view.View;

class ReloadControlListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        browserFragment.mInternalWebView.reload();
    }

    ReloadControlListener(BrowserFragment browserFragment) {
        super();
        this.browserFragment = browserFragment;
    }

    private final BrowserFragment browserFragment;
}
