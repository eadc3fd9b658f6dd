/*
 * Wraps WebView so that, outside the layout editor, it runs JavaScript with DOM storage, reports
 * page start, page finish and JS alerts to an optional CustomWebViewListener, and shows or hides
 * an optional progress view. loadUrl records the last URL that is not a javascript: URL, and each
 * clicked link is compared with it by host and path. A link to the same page is reloaded here with
 * the app query parameter added, while any other link is handed to BrowserActivity. The title, web
 * URL, progress view and listener are set from outside and read at each callback, so a change
 * takes effect on the next event.
 */
package br.com.obnelia.eleicoes.view.components.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.obnelia.eleicoes.view.browser.BrowserActivity;

@SuppressLint("SetJavaScriptEnabled")
public class CustomWebView extends WebView {
	static final String LOG_TAG = CustomWebView.class.getSimpleName();

	/**
	 * Last URL passed to loadUrl that is not a javascript: URL; shouldOverrideUrlLoading compares
	 * clicked links against it.
	 */
	String mCurrentUrl;
	/**
	 * Passed unchanged to the listener's onPageFinished; mWebUrl also goes to onJSAlert in place
	 * of the alert's own url.
	 */
	String mTitle = null;
	String mWebUrl = null;
	View mProgressView = null;
	CustomWebViewListener mCustomWebViewListener = null;

	private static final String APP_PARAMETER = "app";

	/**
	 * Add app parameter
	 * @param uri
	 */
	final Uri addAppParameterToUri(Uri uri) {
		// Returns the URI unchanged when an app parameter is already present, whatever its value;
		// otherwise it appends app with a fixed value, so h/p?x=1 becomes h/p?x=1&app= followed by
		// that value.
		Uri result = uri;
		String appParameterValue = uri.getQueryParameter(APP_PARAMETER);
		if(appParameterValue == null) {
			Uri.Builder uriBuilder = uri.buildUpon();
			uriBuilder.appendQueryParameter(APP_PARAMETER, "uol-eleicoes");
			result = uriBuilder.build();
		}
		return result;
	}
	public CustomWebViewListener getCustomWebViewListener() {
		return this.mCustomWebViewListener;
	}

	public CustomWebView(Context context) {
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	/**
	 * Runs from both constructors; in the layout editor preview (isInEditMode) it does nothing, so
	 * no settings or clients are installed there.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void init() {
		// Set up the webview
		if(!isInEditMode()) {
			// Put scrollbar inside webview
			setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

			requestFocus(View.FOCUS_DOWN);

			WebSettings webSettings = getSettings();
			webSettings.setBuiltInZoomControls(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);

			WebChromeClient client = new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					// Defers to the listener when one is set; with no listener it confirms the
					// alert itself and returns true, so no default dialog appears. With neither a
					// listener nor a result, it returns false and the WebView handles the alert.
					boolean consumed = false;
					if(mCustomWebViewListener != null) {
						consumed = mCustomWebViewListener.onJSAlert(view, mWebUrl, message, result);
					} else if (result != null) {
						result.confirm();
						consumed = true;
					}
					return consumed;
				};
			};		

			setWebChromeClient(client);

			WebViewClient webViewClient = new WebViewClient(){
				
				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					
					// The progress view is shown in onPageStarted and hidden here, and both steps
					// are null-checked because setProgressView is optional.
					if(mProgressView != null) {
						mProgressView.setVisibility(View.GONE);
					}

					if(mCustomWebViewListener != null) {
						mCustomWebViewListener.onPageFinished(view, url, mTitle, mWebUrl);
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

					if(mCustomWebViewListener != null) {
						mCustomWebViewListener.onPageStart();
					}

					if(mProgressView != null) {
						mProgressView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean consumed = false;
					Uri uri = Uri.parse(url);
					Uri currentUri = Uri.parse(mCurrentUrl);
					String urlAndPath = uri.getHost() + uri.getPath();
					String currentUrlAndPath = currentUri.getHost() + currentUri.getPath();
 					// Same page: reload it in place with the app parameter and return true so the
 					// WebView does not also load the link without it.
 					if(urlAndPath.equals(currentUrlAndPath)) {
						// view.loadUrl goes through the override below, so mCurrentUrl becomes the
						// URL with the app parameter.
						view.loadUrl(addAppParameterToUri(uri).toString());
						consumed = true;
					} else {
						// Links to other pages open in the browser screen
						BrowserActivity.openBrowser(getContext(), url,null, uri.getHost(), true, false, false);
						consumed = true;
					}
					return consumed;
				}
			};

			setWebViewClient(webViewClient);

			// On API 19 and above the view renders with a software layer; below that the default
			// layer type stays.
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
	}

	@Override
	public void loadUrl(String url) {
		// javascript: URLs run script in the current page, so they leave mCurrentUrl pointing at
		// that page.
		if(!url.startsWith("javascript:")) {
			mCurrentUrl = url;
		}
		super.loadUrl(url);
	}

	public void setProgressView(View v) {
		mProgressView = v;
	}

	public void setWebUrl(String url) {
		mWebUrl  = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setCustomWebViewListener(CustomWebViewListener listener) {
		mCustomWebViewListener = listener;
		// JavaScript is switched on again whenever a listener is attached, in addition to the
		// setting made in init.
		getSettings().setJavaScriptEnabled(true);
	}
}
