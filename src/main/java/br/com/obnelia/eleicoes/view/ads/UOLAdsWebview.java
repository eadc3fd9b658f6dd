/*
 * Shows one ad page in a web view and reports clicks and errors to a single listener. The host
 * supplies a listener with setListener and a config bean with update. update either loads the
 * bean's portrait URL or reports an error at once. The nested client watches every resource the
 * page loads: ad click URLs stop loading and go to the listener as clicks, and after each finished
 * page it injects a style block. Callbacks read the listener field when they run, so a listener
 * set after construction still receives them.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.obnelia.eleicoes.model.bean.ads.AdsUrls;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsWebViewConfigBean;

@SuppressLint("SetJavaScriptEnabled")
public class UOLAdsWebview extends WebView implements IUOLAdsView {

    private static final String BLANK_PAGE = "about:blank";
    private static final String ANDROID_WEBERROR = "android-weberror";
    private static final String ADS_PATTERN = "/aclk?";
    /**
     * Script URL that appends a style element to the page's html element. The style makes tap
     * highlights transparent and centres the text of every div.
     */
    private static final String DISABLE_LINK_HOVER_COLOR_CODE = "javascript:document.getElementsByTagName(" +
            "'html')[0].innerHTML += " +
            "'<style>a, a:hover, *:hover, * { -webkit-tap-highlight-color: rgba(0, 0, 0, 0) !important; " +
            "-webkit-tap-highlight-color:transparent !important;} " +
            "div {text-align:center !important;}</style>';";
    /**
     * Package-private so the nested client can reach it; while it is null, clicks and errors go
     * nowhere.
     */
    IUOLAdsListener mIUOLAdsListener = null;

    public UOLAdsWebview(Context context) {
        super(context);
        init();
    }

    public UOLAdsWebview(Context context, AttributeSet attributes) {
        super(context, attributes);
        init();
    }

    public UOLAdsWebview(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so the client, script and the non-focusable setting apply
     * however the view is created. Script runs the ads and the style code injected on load.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new CustomWebViewClient(this));
        setFocusable(false);
    }

    @Override
    public void clearView() {
        loadUrl(BLANK_PAGE);
    }

    public void setListener(IUOLAdsListener mIUOLAdsListener) {
        this.mIUOLAdsListener = mIUOLAdsListener;
    }

    @Override
    public void update(AdsViewBaseConfigBean adsBean) {
        // Starts as an error and is cleared only when a portrait URL is loaded. A null bean,
        // another bean type, missing URLs or an empty portrait URL all end in onError(null).
        boolean hasError = true;
        if (adsBean != null && adsBean instanceof AdsWebViewConfigBean) {
            AdsWebViewConfigBean webViewBean = (AdsWebViewConfigBean) adsBean;
            AdsUrls adsUrls = webViewBean.getAdUrls();
            if (adsUrls != null && adsUrls.getPortraitUrl() != null && adsUrls.getPortraitUrl().length() > 0) {
                hasError = false;
                loadUrl(adsUrls.getPortraitUrl());
            }
        }
        if (hasError && mIUOLAdsListener != null) {
            mIUOLAdsListener.onError(null);
        }
    }

    /**
     * Static, so it keeps an explicit reference to the ad view in order to reach its listener.
     */
    static class CustomWebViewClient extends WebViewClient {

        private final UOLAdsWebview webView;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Ad clicks are handed to the listener instead of being loaded here
            if (url.contains(ADS_PATTERN)) {
                view.stopLoading();
                if (webView.mIUOLAdsListener != null) {
                    webView.mIUOLAdsListener.onClick(url);
                }
            }
            // Checked independently of the click pattern, so a URL containing both markers fires
            // both onClick and onError.
            if (url.contains(ANDROID_WEBERROR) && webView.mIUOLAdsListener != null) {
                webView.mIUOLAdsListener.onError(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so each loaded ad gets the style block.
            view.loadUrl(DISABLE_LINK_HOVER_COLOR_CODE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webView.mIUOLAdsListener != null) {
                webView.mIUOLAdsListener.onError(failingUrl);
            }
        }

        CustomWebViewClient(UOLAdsWebview webView) {
            this.webView = webView;
        }
    }
}
