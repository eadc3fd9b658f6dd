/*
 * Loads a web page, or a single image fitted to the screen, into a web view with back, forward and
 * reload buttons and a progress area. onCreate reads the URL and flags from the host activity's
 * intent, preferring a config tag resolved through Utils.getConfigURL over a plain URL.
 * onCreateView maps the footer controls first and then configures the web view and starts loading.
 * That order means the loading area and progress bar are already assigned when the clients update
 * them. The web view, progress bar, loading area and upload callback are package-private so the
 * listener and client classes can drive them. Any layout view that is missing or of the wrong type
 * finishes the activity.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.eleicoes.view.BaseFragment;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Fragment that shows a page or an image in a WebView.
 */
public class BrowserFragment extends BaseFragment {

    private static final String TAG = BrowserFragment.class.getSimpleName();
    private static final int PROGRESS_COMPLETE = 100;
    /**
     * Page wrapped around an image URL, whose display function scales the image to the window.
     * Example: an 800x400 image in a 400x600 window has ratio 2, above 0.667, so its width becomes
     * 400px, its height 200px and its top (600-200)/2 = 200px. A narrower image instead fills the
     * height and gets a left margin that centres it.
     */
    private static final String DEFAULT_IMAGE_HTML_INIT = "<html><head><script type=\"text/javascript\">"
            + "function display(img){"
            + "var imgOrigH = document.getElementById('image').offsetHeight;"
            + "var imgOrigW = document.getElementById('image').offsetWidth;"
            + "var bodyH = window.innerHeight;"
            + "var bodyW = window.innerWidth; "
            + "if(bodyH !=''&& bodyW != ''){ "
            + "if((imgOrigW/imgOrigH) > (bodyW/bodyH)){"
            + "document.getElementById('image').style.width = bodyW + 'px';"
            + "document.getElementById('image').style.top = (bodyH - document.getElementById('image').offsetHeight)/2  + 'px';"
            + "}else{"
            + "document.getElementById('image').style.height = bodyH + 'px';"
            + "document.getElementById('image').style.marginLeft = (bodyW - document.getElementById('image').offsetWidth)/2  + 'px';"
            + "}"
            + "}"
            + "}"
            + "</script></head><body style=\"margin:0;width:100%;height:100%;background-color:#f2f2f1\"><img id=\"image\" src=\"";
    private static final String DEFAULT_IMAGE_HTML_END = "\" onload=\"display()\" style=\"position:relative\"/></body></html>";

    WebView mInternalWebView = null;

    private RelativeLayout mFooterBar = null;
    private ImageView mPreviousButton = null;
    private ImageView mNextButton = null;
    private ImageView mReloadButton = null;

    ProgressBar mProgressWebView = null;
    FrameLayout mLoadingArea = null;

    /**
     * Callback from the latest file-chooser request, set by WebChromeClientCustom and answered in
     * setImageCallBack.
     */
    ValueCallback<Uri> mUploadMessage;

    /**
     * True when the URL names an image to wrap in the HTML page rather than a page to load
     * directly.
     */
    private boolean mLoadImage = false;
    private String mWebUrl = null;
    private UolOmnitureTrack mTrack = null;
    private String mConfigTag = null;

    /**
     * Created at field initialisation with this fragment; the listeners touch mInternalWebView
     * only when clicked, after the view is mapped.
     */
    private View.OnClickListener mPreviousControlListener = new PreviousControlListener(BrowserFragment.this);
    private View.OnClickListener mNextControlListener = new NextControlListener(BrowserFragment.this);
    private View.OnClickListener mReloadControlListener = new ReloadControlListener(BrowserFragment.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Activity activity = getActivity();

        if (activity != null) {

            final Intent intent = activity.getIntent();

            if (intent != null) {

                // Defaults to true, so the slide-in transition also plays when the extra is
                // absent.
                if (intent.getBooleanExtra("br.com.obnelia.eleicoes.EXTRA_SHOW_ANIMATION", true)) {
                    activity.overridePendingTransition(R.anim.in_from_right_animation,
                            R.anim.out_to_left_animation);
                }

                if (intent.getBooleanExtra(BrowserActivity.EXTRA_LOAD_IMAGE, false)) {
                    mLoadImage = true;
                }

                // A config tag wins: the URL is read from configuration and EXTRA_URL is ignored.
                // The tag is kept for reload.
                mConfigTag = intent.getStringExtra(BrowserActivity.EXTRA_CONFIG_TAG);
                if (mConfigTag != null) {
                    mWebUrl = Utils.getConfigURL(activity, mConfigTag);
                } else {
                    mWebUrl = intent.getStringExtra(BrowserActivity.EXTRA_URL);
                }

            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_browser_fragment, container, false);

        /* Map the components */
        mapComponents(view);

        /* Map the webView */
        mapWebViewComponents(view);

        return view;

    }

    /**
     * Handles the error.
     */
    private void handleError() {

        final Activity activity = getActivity();
        // Without an attached activity nothing happens, and the unmapped fields stay null.
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Map webView internal components
     *
     * @param rootView The root view.
     */
    private void mapComponents(View rootView) {

        /* Look for footer bar */
        View view = rootView.findViewById(R.id.footer_bar);

        // A missing or mistyped footer finishes the activity, but the lookups below still run.
        if (view != null && (view instanceof RelativeLayout)) {

            mFooterBar = (RelativeLayout) view;

            final Activity activity = getActivity();

            if (activity != null) {

                final Intent intent = activity.getIntent();

                if (intent != null) {
                    // A missing extra reads as false, so the footer stays visible unless the
                    // caller asked to hide it.
                    boolean isHideFooter = intent.getBooleanExtra(BrowserActivity.EXTRA_HIDE_FOOTER, false);

                    if (isHideFooter) {
                        mFooterBar.setVisibility(View.GONE);
                    }
                }

            }

        } else {
            handleError();
        }

        /* Look for previous button */
        view = rootView.findViewById(R.id.previous_icon);

        if (view != null && (view instanceof ImageView)) {

            mPreviousButton = (ImageView) view;
            mPreviousButton.setOnClickListener(mPreviousControlListener);

        } else {
            handleError();
        }

        /* Look for next button */
        view = rootView.findViewById(R.id.next_icon);

        if (view != null && (view instanceof ImageView)) {

            mNextButton = (ImageView) view;
            mNextButton.setOnClickListener(mNextControlListener);

        } else {
            handleError();
        }

        /* Look for reload button */
        view = rootView.findViewById(R.id.refresh_icon);

        if (view != null && (view instanceof ImageView)) {

            mReloadButton = (ImageView) view;
            mReloadButton.setOnClickListener(mReloadControlListener);

        } else {
            handleError();
        }

        view = rootView.findViewById(R.id.progress_bar);

        if (view != null && (view instanceof ProgressBar)) {
            mProgressWebView = (ProgressBar) view;
        } else {
            handleError();
        }

        view = rootView.findViewById(R.id.loading_area);

        if (view != null && (view instanceof FrameLayout)) {
            mLoadingArea = (FrameLayout) view;
        } else {
            handleError();
        }

    }

    /**
     * Map webView internal components
     *
     * @param rootView The root view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void mapWebViewComponents(View rootView) {

        /* Look for web view */
        View view = rootView.findViewById(R.id.web_view);

        if (view != null && (view instanceof WebView)) {
            mInternalWebView = (WebView) view;

            // Page events toggle the loading area, while the chrome client drives the progress bar
            // and the file chooser.
            WebViewClientCustom webClient = new WebViewClientCustom(BrowserFragment.this);
            mInternalWebView.setWebViewClient(webClient);

            WebChromeClientCustom client = new WebChromeClientCustom(BrowserFragment.this);
            mInternalWebView.setWebChromeClient(client);

            mInternalWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = mInternalWebView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);

            // Overview mode is set only for images, and only on platforms older than Honeycomb.
            if (mLoadImage && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setLoadWithOverviewMode(true);
            }

            // Image mode loads the wrapper page with a null base URL, MIME type and encoding. The
            // image URL is inserted unescaped between the two HTML parts.
            if (mLoadImage) {
                mInternalWebView
                        .loadDataWithBaseURL(null, DEFAULT_IMAGE_HTML_INIT + mWebUrl + DEFAULT_IMAGE_HTML_END, null, null, null);
            } else {
                mInternalWebView.loadUrl(mWebUrl);
            }

        } else {
            handleError();
        }

    }

    /**
     * Reloads the WebView.
     */
    @Override
    protected void reload() {

        // Only config-tag pages reload here: the URL is fetched again so configuration changes
        // apply, and with a plain URL nothing happens. The footer's reload button calls the web
        // view's own reload instead.
        if (mConfigTag != null) {

            mLoadingArea.setVisibility(View.VISIBLE);
            mWebUrl = Utils.getConfigURL(getActivity(), mConfigTag);
            mInternalWebView.loadUrl(mWebUrl);

        }

    }

    /**
     * Set the selected Image to the web view
     *
     * @param result the uri of the image
     */
    public void setImageCallBack(Uri result) {

        // A null callback means no chooser was opened and the result is dropped; a null result
        // tells the page the pick was cancelled.
        if (mUploadMessage != null) {
            // set result
            mUploadMessage.onReceiveValue(result);
        }

    }

    @Override
    protected void sendOmniture() {

        // Nothing is sent until the host activity supplies a track through setOmnitureTrack.
        if (mTrack != null) {
            UolOmnitureManager.getInstance().sendOmniture(mTrack);
        }

    }

    public void setOmnitureTrack(UolOmnitureTrack track) {
        mTrack = track;
    }

}
