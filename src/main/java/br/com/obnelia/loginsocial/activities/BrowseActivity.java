/*
 * Runs a social-network login inside an in-app WebView that is seeded with stored session cookies,
 * and finishes the login when a page on the intercept host starts loading. At that point loading
 * stops and a background thread repeats the request with Apache HttpClient using the same stored
 * cookies. It saves the "tk" query parameter as a token and, for login flows, fetches the user's
 * info and stores it in the database. The static launcher methods must run first, because they set
 * the static context, login type and listener that the later callbacks read. The footer buttons
 * drive back, forward and reload on the WebView, and the Chrome client drives the progress bar
 * held in static fields.
 */
package br.com.obnelia.loginsocial.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.obnelia.loginsocial.DatabaseManager;
import br.com.obnelia.loginsocial.R;
import br.com.obnelia.loginsocial.SharedPreferencesManager;
import br.com.obnelia.loginsocial.SocialManager;
import br.com.obnelia.loginsocial.SocialManager.CookieType;
import br.com.obnelia.loginsocial.SocialRequestListener;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;
import br.com.obnelia.loginsocial.utils.UtilNetworking;
import br.com.obnelia.loginsocial.utils.UtilString;

import java.lang.ref.WeakReference;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BrowseActivity extends ActionBarActivity {
	static final String TAG = BrowseActivity.class.getSimpleName();
	/**
	 * Sent as the User-Agent header of the background HTTP request only; the WebView itself
	 * reports AGENT_URL.
	 */
	private static final String AGENT = "PLCAR UOL Android";
	private static final String INTENT_EXTRA_SOCIAL_NETWORK_AUTH_TYPE = "networkAuthType";
	/**
	 * Browser user-agent string applied to the WebView settings in mapWebViewComponents.
	 */
	private static final String AGENT_URL = "Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) "
			+ "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
	/**
	 * Compared case-insensitively against a page's host in isInterceptHost; onCreate also loads it
	 * when the intent has no "extra_url".
	 */
	private static final String URL_INTERCEPT_AUTH = "www.obnelia.com.br";
	/**
	 * Progress value at which onProgressChanged hides the progress bar.
	 */
	private static final int PROGRESS_COMPLETE = 100;
	WebView mInternalWebView = null;
	/**
	 * Held weakly so this static field does not keep the launching context alive; getAndSaveCookie
	 * reads it with get().
	 */
	static WeakReference<Context> mContext = null; 
	private final CookieManager mCookieManager = CookieManager.getInstance();
	
	private final  View.OnClickListener mPreviousControlListener = new PreviousClickListener(this);
    private final  View.OnClickListener mNextControlListener = new NextClickListener(this);
    private final  View.OnClickListener mReloadControlListener = new ReloadClickListener(this);
    
	/**
	 * Replaced by a fresh store on every getAndSaveCookie call.
	 */
	static CookieStore mCookieStore = null;
	/**
	 * Only the value "login" makes getAndSaveCookie fetch and store user info; only the
	 * seven-argument launcher sets it.
	 */
	static String mLoginType = "";
	/**
	 * Read from the "is_to_delete" extra in onCreate before the WebView is set up; when true, the
	 * STK cookie is not injected into the WebView and stored users are deleted before the new one
	 * is inserted.
	 */
	boolean mIsToDelete = false;
	
	 /**
	  * Static listener shared by every instance: onLoad on each page start, onCancel on back, and
	  * onSuccess or onError after the cookie thread.
	  */
	 static SocialRequestListener mSocialRequestListener = null;
	 
	 
	 /**
	  * Only finishes the activity; callers keep running afterwards, so the remaining lookups in
	  * the same method still execute.
	  */
	 private void handleError() {
		 finish();
	 }
	 
	 
	 /**
	  * Stores each found view in a BrowserControlUi static field and wires its listener; a missing
	  * view or a view of the wrong type finishes the activity.
	  */
	 private void mapBrowserControlComponents() {
		 View v = findViewById(R.id.footer);
		 if (v != null && v instanceof RelativeLayout) {
			 BrowserControlUi.mFooterBar = (RelativeLayout) v;
			 
			 // "is_to_hide" is set only by the three-argument launcher; when it is absent,
			 // getBoolean reads false and the footer stays visible.
			 Bundle b = getIntent().getExtras();
			 
			 if(b != null) {
				 if(b.getBoolean("is_to_hide")) {
					 BrowserControlUi.mFooterBar.setVisibility(View.GONE);
				 }
			 }
			 
		 } else {
			 handleError();
		 }
		 //========================================================================================
		 v = findViewById(R.id.browser_control_previous);
		 if (v != null && v instanceof ImageButton) {
			 BrowserControlUi.mPreviousButton = (ImageButton) v;
			 BrowserControlUi.mPreviousButton.setOnClickListener(mPreviousControlListener);
		 } else {
			 handleError();
		 }
		 //========================================================================================
		 v = findViewById(R.id.browser_control_next);
		 if (v != null && v instanceof ImageButton) {
			 BrowserControlUi.mNextButton = (ImageButton) v;
			 BrowserControlUi.mNextButton.setOnClickListener(mNextControlListener);
		 } else {
			 handleError();
		 }
		 //========================================================================================
		 v = findViewById(R.id.browser_control_reload);
		 if (v != null && v instanceof ImageButton) {
			 BrowserControlUi.mReloadButton = (ImageButton) v;
			 BrowserControlUi.mReloadButton.setOnClickListener(mReloadControlListener);
		 } else {
			 handleError();
		 }
		 //========================================================================================
		 v = findViewById(R.id.web_progress_bar);
		 if (v != null && v instanceof ProgressBar) {
			 BrowserControlUi.mProgressWebView = (ProgressBar) v;
		 } else {
			 handleError();
		 }
	 }
	 
	 /**
	  * Cookies are pushed into the shared CookieManager and synced before loadUrl, so the first
	  * page request already carries them.
	  */
	 @SuppressLint("NewApi")
	private void mapWebViewComponents(String webPageUrl) {
		 View v = findViewById(R.id.browser_custom_webview);
		 if (v != null && v instanceof WebView) {
			 mInternalWebView = (WebView) v;
			 
			 CookieSyncManager.createInstance(this);
			 mCookieManager.setAcceptCookie(true);
			 
			 Cookie cookie = null;
			 
			 // In delete mode only the SAT cookie is injected.
			 if(!mIsToDelete) {
				 cookie = SocialManager.loadCookie(this, CookieType.UCMMT_STK);
				 if(cookie != null) {
					 // Only "name=value" is passed for the cookie's domain; the stored cookie's
					 // other attributes are not carried over.
					 mCookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
				 }
			 }
			 
			 cookie = SocialManager.loadCookie(this, CookieType.UCMMT_SAT);
			 
			 if(cookie != null) {
				mCookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
			 }
			 // Flushes the cookie changes so the WebView sees them before loading.
			 CookieSyncManager.getInstance().sync();
			 
			 WebViewClient webClient = new BrowseWebViewClient(this);
			 mInternalWebView.setWebViewClient(webClient);
			 WebChromeClient webChromeClient = new BrowseWebChromeClient(this);
			 mInternalWebView.setWebChromeClient(webChromeClient);
			 mInternalWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			 WebSettings settings = mInternalWebView.getSettings();
			 settings.setSupportZoom(true);
			 settings.setJavaScriptEnabled(true);
			 settings.setLoadsImagesAutomatically(true);
			 settings.setBuiltInZoomControls(true);
			 settings.setUseWideViewPort(true);
			 settings.setUserAgentString(AGENT_URL);
			 settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
			 
			 mInternalWebView.loadUrl(webPageUrl);
		 } else {
			 handleError();
		 }
	}
	 
	 
	 /**
	  * The static fields are set before startActivity so that the new instance and its callbacks
	  * see them; the network type travels as its enum name and is turned back with valueOf in
	  * getAndSaveCookie.
	  */
	 public static void openBrowserActivity(Context ctx, String extraUrl, SocialNetworkType socialNetworkType, String loginType, boolean isToDelete, String templateId, SocialRequestListener socialRequestListener) {
		 mContext = new WeakReference<Context>(ctx);
		 mLoginType = loginType;
		 mSocialRequestListener = socialRequestListener;
		 
		 Intent intent = new Intent(ctx, BrowseActivity.class);
		 intent.putExtra(INTENT_EXTRA_SOCIAL_NETWORK_AUTH_TYPE, socialNetworkType.name());
		 intent.putExtra("extra_url", extraUrl);
		 intent.putExtra("is_to_delete", isToDelete);
		 ctx.startActivity(intent);
	 }
	 
	 
	 /**
	  * This form sets no network type or delete flag and leaves the static login type and listener
	  * as the last call left them; isHide hides the footer.
	  */
	 public static void openBrowserActivity(Context ctx, String extraUrl, boolean isHide) {
		 mContext = new WeakReference<Context>(ctx);
		 Intent intent = new Intent(ctx, BrowseActivity.class);
		 intent.putExtra("extra_url", extraUrl);
		 intent.putExtra("is_to_hide", isHide);
		 ctx.startActivity(intent);
	 }


	/**
	 * super finishes the activity, then the listener is told the login was cancelled.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if(mSocialRequestListener != null) {
			mSocialRequestListener.onCancel();
		}
	}
  
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_login_activity_browser);
		
		Intent intent = getIntent();
		String socialNetworkUrl = intent.getStringExtra("extra_url");
		
		if(!UtilString.isStringNotEmpty(socialNetworkUrl)) {
			socialNetworkUrl = URL_INTERCEPT_AUTH;
		} 
		
		// Must be read before mapWebViewComponents, which chooses the cookies to inject by this
		// flag.
		mIsToDelete = getIntent().getBooleanExtra("is_to_delete", false);
		
		mapWebViewComponents(socialNetworkUrl);
		mapBrowserControlComponents();
		
		ActionBar actionBar = getSupportActionBar();
		
		if(actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setLogo(R.drawable.ic_logo);
		}
	}
	 
	 
	 @Override  
   public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
  
	/**
	 * Static holders shared by all instances; each onCreate overwrites them with its own views.
	 */
	static class BrowserControlUi {
		protected static RelativeLayout mFooterBar = null;

		protected static ImageButton mPreviousButton = null;
		protected static ImageButton mNextButton = null;
		protected static ImageButton mReloadButton = null;
		protected static ProgressBar mProgressWebView = null;
	}
	
	class BrowseWebChromeClient extends WebChromeClient {
		final BrowseActivity activity;
		
		BrowseWebChromeClient(BrowseActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Shows the bar and sets its value on each update, for example 40 shows it at 40 and 100
		 * hides it.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			
			BrowserControlUi.mProgressWebView.setVisibility(View.VISIBLE);
			BrowserControlUi.mProgressWebView.setProgress(progress);
			
			if(progress == PROGRESS_COMPLETE)
				BrowserControlUi.mProgressWebView.setVisibility(View.GONE);
		}
	}
	
	class BrowseWebViewClient extends WebViewClient {
		final BrowseActivity activity;
		
		BrowseWebViewClient(BrowseActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Runs on the CookieSaveRunnable thread and does blocking network I/O with 10-second
		 * connect and read timeouts. It returns true on HTTP 200; in the login branch it instead
		 * returns the result of insertUser. A non-200 status shows the try-again dialog and
		 * returns false, and any exception is logged and returns false. The connection manager is
		 * shut down in finally on every path.
		 */
		final boolean getAndSaveCookie(String socialNetworkUrl) {
			saveToken(socialNetworkUrl);
			
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			
			HttpGet httpGet = new HttpGet();
			httpGet.addHeader("Accept-Encoding", "gzip");  
			httpGet.addHeader("Accept", "*/*");
			httpGet.addHeader("User-Agent", AGENT);

			// Unlike the WebView injection, this store gets both stored cookies whatever
			// mIsToDelete says.
			mCookieStore = new BasicCookieStore();
			
			Cookie cookie = SocialManager.loadCookie(activity.getApplicationContext(), CookieType.UCMMT_STK);
			if(cookie != null)
				mCookieStore.addCookie(cookie);
			cookie = SocialManager.loadCookie(activity.getApplicationContext(), CookieType.UCMMT_SAT);
			if(cookie != null)
				mCookieStore.addCookie(cookie);
			
			httpClient.setCookieStore(mCookieStore);
			
			boolean isRequestMade = false;
			try {
				URI uri = new URI("" + socialNetworkUrl);
				httpGet.setURI(uri);
				
				HttpResponse resp = httpClient.execute(httpGet);
				
				int statusCode = resp.getStatusLine().getStatusCode();
				
				if(statusCode == HttpStatus.SC_OK){
					isRequestMade = true;
					
					// Needs the network type extra, which only the seven-argument launcher sets,
					// and reads the token that saveToken wrote at the start of this method, so
					// that call must stay first.
					if(mLoginType != null && mLoginType.equals("login")) {
						Bundle bundle = activity.getIntent().getExtras();
						String networkAuthType = bundle.getString(INTENT_EXTRA_SOCIAL_NETWORK_AUTH_TYPE);
						
						if(networkAuthType != null) {
							SocialNetworkType socialNetworkType = SocialNetworkType.valueOf(networkAuthType);
							
							String snToken = SharedPreferencesManager.readPreferenceString(activity, "sn_token");
							SocialUserBean userAuthenticationInfo = SocialManager.requestUserAuthenticationInfo(BrowseActivity.mContext.get(), socialNetworkType, snToken);
							
							if(userAuthenticationInfo != null) {
								
								if(activity.mIsToDelete) {
									DatabaseManager.getInstance(BrowseActivity.mContext.get()).deleteAllUsers();
								}
								
								// The insert result becomes the login result, so a failed insert
								// fails the whole login; if no user info comes back, flow falls
								// through and a 200 still counts as success.
								isRequestMade = DatabaseManager.getInstance(BrowseActivity.mContext.get()).insertUser(userAuthenticationInfo);
								
								return isRequestMade;
							}
						}
					}
					
					isRequestMade = true;
				}else{
					SocialManager.showDialog(SocialManager.DIALOG_TRY_AGAIN_LATER, activity.getApplicationContext());
				}
			} catch (Exception ex) {
				Log.e(TAG, "Communication exception " + ex);
			}finally{
				httpClient.getConnectionManager().shutdown();
			}
			
			return isRequestMade;
		}
		
		
		private void saveToken(String url){
			if(!url.equals("")) {
				Uri uri = Uri.parse(url);
				
				if(uri != null) {
					String tkToken = uri.getQueryParameter("tk");
					SharedPreferencesManager.writePreferenceString(activity, "sn_token", tkToken);
				}
			}
			
		}
		
		/**
		 * Only the host is compared, so a host that differs only in letter case matches, while the
		 * same text in a path or query does not.
		 */
		private boolean isInterceptHost(String url) {
			if (url == null) {
				return false;
			}
			String host = Uri.parse(url).getHost();
			return host != null && host.equalsIgnoreCase(URL_INTERCEPT_AUTH);
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			if(BrowserControlUi.mProgressWebView != null)
				BrowserControlUi.mProgressWebView.setVisibility(View.GONE);
		}
		
		
		
		/**
		 * Every page start notifies the listener and shows the bar; on the intercept host the load
		 * is stopped and the cookie thread starts, yet super is still called.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(mSocialRequestListener != null) {
				mSocialRequestListener.onLoad();
			}
			
			if(BrowserControlUi.mProgressWebView != null)
				BrowserControlUi.mProgressWebView.setVisibility(View.VISIBLE);
			
			// Reaching the UOL host ends the social login; cookies are collected off the UI thread
			if (isInterceptHost(url)) {
				view.stopLoading();
				
				// A separate thread is needed because getAndSaveCookie performs network I/O, which
				// Android forbids on the UI thread.
				new Thread(new CookieSaveRunnable(this, url)).start();
				
			}
			super.onPageStarted(view, url, favicon);
		}
	}
	
	private  class PreviousClickListener implements View.OnClickListener {
		final BrowseActivity activity;
		
		PreviousClickListener(BrowseActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			// Previous footer button: steps the WebView back in its history.
			activity.mInternalWebView.goBack();
		}
	}
	
	
	private class NextClickListener implements View.OnClickListener {
		final BrowseActivity activity;

		NextClickListener(BrowseActivity activity) {
			this.activity = activity;
		}
		
		
		@Override
		public void onClick(View v) {
			// Next footer button: steps the WebView forward in its history.
			activity.mInternalWebView.goForward();
			
		}
		
	}
	
	
	private class ReloadClickListener implements View.OnClickListener {
		final BrowseActivity activity;

		ReloadClickListener(BrowseActivity activity) {
			this.activity = activity;
		}
		
		
		@Override
		public void onClick(View v) {
			// Reload footer button: reloads the current page.
			activity.mInternalWebView.reload();
		}
	}
	
	/**
	 * Finishes the activity after the request whatever its outcome; success needs both
	 * UtilNetworking.hasError to be false and getAndSaveCookie to return true. Listener callbacks
	 * run on this worker thread, not the UI thread.
	 */
	private class CookieSaveRunnable implements Runnable {
		final BrowseWebViewClient client;
		
		private final String url;
		
		CookieSaveRunnable(BrowseWebViewClient client, String url) {
			this.client = client;
			this.url = url;
		}
		
		@Override
		public void run() {
			boolean loginSuccessful = client.getAndSaveCookie(url);
			client.activity.finish();
			
			if(!UtilNetworking.hasError(url) && loginSuccessful) {
				if(mSocialRequestListener != null) {
					mSocialRequestListener.onSuccess(null);
				}
			} else {
				if(mSocialRequestListener != null) {
					mSocialRequestListener.onError();

					// Toasts must be shown on the UI thread, so the message is posted there; it
					// appears only when a listener is set.
					client.activity.runOnUiThread(new ErrorToastRunnable(this));
				}
			}
		}
	}
	
	/**
	 * Shows a short toast with a fixed error message through the application context; the task
	 * field is never read.
	 */
	private class ErrorToastRunnable implements Runnable {

		final CookieSaveRunnable task;
	
		ErrorToastRunnable(CookieSaveRunnable task) {
			this.task = task;
		}
		
		@Override
		public void run() {
			Toast.makeText(getApplicationContext(), "Ocorreu um erro na autenticação da rede social", Toast.LENGTH_SHORT).show();								
		}
	}
}
