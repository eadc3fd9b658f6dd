/*
 * Shows the fragment's loading area when a page starts and hides it when the page finishes,
 * alongside the progress updates from WebChromeClientCustom.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientCustom extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Null when the layout has no loading area; the check keeps these callbacks from failing
        // in that case.
        if (fragment.mLoadingArea != null) {
            fragment.mLoadingArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment.mLoadingArea != null) {
            fragment.mLoadingArea.setVisibility(View.VISIBLE);
        }
    }

    WebViewClientCustom(BrowserFragment browserFragment) {
        super();
        this.fragment = browserFragment;
    }

    private final BrowserFragment fragment;
}
