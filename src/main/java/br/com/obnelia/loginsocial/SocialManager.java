/*
 * Provides static helpers that run a social-network login against a remote social API and reuse
 * that session for later calls. requestLogin starts a session and stores the returned API token.
 * requestSNLogin builds an OAuth URL from that token and opens a browser screen.
 * requestUserAuthenticationInfo, sendPost, share and requestSNLogout then call the API over HTTP
 * GET. The UCMMT_STK, UCMMT_SAT and CAUBR01 cookies are kept in shared preferences as value/domain
 * pairs and rebuilt into Apache HttpClient cookies when a request needs them. Every HTTP helper
 * creates its own DefaultHttpClient and shuts it down in finally. On failure the helpers return an
 * empty string instead of throwing, so callers test for emptiness before parsing JSON.
 */
package br.com.obnelia.loginsocial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import br.com.obnelia.loginsocial.activities.BrowseActivity;
import br.com.obnelia.loginsocial.bean.PostMessageBean;
import br.com.obnelia.loginsocial.bean.SocialResponseBean;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;
import br.com.obnelia.loginsocial.exceptions.UolLoginException;
import br.com.obnelia.loginsocial.exceptions.UolLoginTimeoutException;
import br.com.obnelia.loginsocial.utils.UtilNetworking;
import br.com.obnelia.loginsocial.utils.UtilString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe responsável pelas requisições às APIs para efetuar a 
 * autenticação via redes sociais. 
 * 
 * IMPORTANTE: A interação com os Clients DEVE SER FEITA de forma assíncrona,
 * ou seja, fora da main thread (UI). Isso deve ser feito pelo Client. 
 * 
 */
public class SocialManager {
	
	/**
	 * loadCookie uses these exact strings as the names of rebuilt cookies, and getUCMMTSATCookie
	 * and requestUolLoginCookie match cookie names against them case-sensitively.
	 */
	public static final String UCMMT_SAT = "UCMMT_SAT";
	public static final String UCMMT_STK = "UCMMT_STK";
	public static final String CAUBR01 = "CAUBR01";
	/**
	 * These ids are sent as the sn or socialId request parameter. requestSNLogin maps only 1 and 5
	 * to a SocialNetworkType; any other id, including SN_UOL, reaches BrowseActivity with a null
	 * type.
	 */
	public static final int SN_FACEBOOK = 1; 
	public static final int SN_UOL = -1;
	public static final int SN_TWITTER = 5;
	public static final int DIALOG_TRY_AGAIN_LATER = 1;
	public static final String LOG_TAG = SocialManager.class.getSimpleName();
	/**
	 * Compared with the code field inside the logout JSON body, not with the HTTP status line.
	 */
	public static final int SN_SUCESS_RESPONSE = 200;
	/**
	 * requestUolLoginCookie ignores a CAUBR01 cookie whose value equals this string, compared
	 * case-insensitively.
	 */
	public static final String CAUBR01_EMPTY_VALUE = "eos";
	private static final String JSON_TAG_SOCIAL_NETWORK = "snType";
	private static final String JSON_TAG_AVATAR_URL = "picture";
	private static final String JSON_TAG_ID = "id";
	private static final String JSON_TAG_TOKEN = "token";
	private static final String JSON_TAG_CODE = "code";
	private static final String JSON_TAG_ERROR = "error";
	private static final String JSON_TAG_USERNAME = "name";
	private static final String JSON_TAG_UOL_ID = "uolid";
	/**
	 * Initial capacity for the two form fields, user and pass, posted by requestUolLoginCookie.
	 */
	private static final int LOGIN_PARAMS_NUMBER = 2;
	/**
	 * showDialog resets this field to null and then replaces it, so it refers only to the most
	 * recently created dialog.
	 */
	private static Dialog mAlertDialog = null;
	/**
	 * Shared across calls. getJsonDataViaHttpGetSaveCookie replaces it with a fresh store when
	 * saveCookie is false, and with the client's store after each executed request.
	 */
	private static CookieStore mCookieStore = null;
	/**
	 * Converts the configured timeout from seconds to milliseconds; for example, 30 becomes 30000.
	 */
	private static final int MILISECONDS = 1000; 
	private static final String JSON_TAG_USER = "user";
	

	/**
	 * Clears the persisted value and domain of all three cookie types, then calls deleteAllUsers
	 * on the local database. It runs only after the server confirms logout.
	 */
	private static void removeSNSavedInfo(Context context) {
		clearCookie(context, CookieType.CAUBR01);
		clearCookie(context, CookieType.UCMMT_SAT);
		clearCookie(context, CookieType.UCMMT_STK);
		DatabaseManager.getInstance(context).deleteAllUsers();
	}
	
	/**
	 * The token travels as the x-uol-social-tk query parameter next to the numeric network id. The
	 * base URL comes from ConfigSocialManager, so it depends on the context's configuration.
	 */
	private static String getOAuthServiceURL(int socialNetwork,
			String token, Context context) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("sn", String.valueOf(socialNetwork));		
		parameters.put("x-uol-social-tk", token);
		return UtilNetworking.constructRequestUrl(ConfigSocialManager.getServiceUrlSocialLogin(context), parameters, false);
	}
	
	
	/**
	 * Faz a requisição do login a API social
	 * @param context - Context usado para acesso ao assets
	 * @param saveCookie - Flag para salvar ou não o cookie
	 * @param socialId - Id do serviço social (1 - Facebook, 5 Twitter, -1 SN_UOL). Usar as próprias constantes
	 */
	public static String requestLogin(int socialId, Context context, boolean saveCookie) {
		// Stays null when the response is empty, is not JSON, or has no token field. In those
		// cases the stored api_token preference keeps its previous value.
		String apiToken = null;
		SocialResponseBean responseBean = new SocialResponseBean();
		// requestUserAuthenticationInfo and makePostParameters send this same KeyManager key as
		// the key parameter.
		String uniqueId = KeyManager.getInstance().getKey(context);

		String callback = "http://www.portal.example";
		String flow = "1";
		String maxAge = "900";

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("callback", callback);
		parameters.put("callbackFlow", flow);
		parameters.put("maxAge", maxAge);
		parameters.put("key", uniqueId);


		String url = UtilNetworking.constructRequestUrl(ConfigSocialManager.getServiceUrlStartSession(context), parameters, false);
		// The flag works inverted. false attaches the saved UCMMT_STK and UCMMT_SAT cookies to the
		// request, while true sends the client's empty default store.
		String content = SocialManager.getJsonDataViaHttpGetSaveCookie(url, context, saveCookie);
		try {
			if (content != null && content.length() > 0) {
				JSONObject json = new JSONObject(content);
				// A non-null bean here always carries the string read from the token field,
				// because parseSocialLoginRequest returns null when that field is missing.
				responseBean = parseSocialLoginRequest(json);
				if(responseBean != null) {
					apiToken = responseBean.getSocialToken();
					//Salva o token da API
					SharedPreferencesManager.writePreferenceString(context, "api_token", apiToken);
				}
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Error trying to parser: " + e.getMessage());
		}
		return apiToken;
	}
	
	/**
	 * Ouvinte que nada faz, para que o login sem ouvinte siga todos os passos; nunca é cancelado.
	 */
	static final SocialRequestListener NO_LISTENER = new SocialRequestListener() {
		@Override
		public boolean isCanceled() {
			return false;
		}
		@Override
		public void setCancel(boolean isCanceled) {
		}
		@Override
		public void onLoad() {
		}
		@Override
		public void onSuccess(Context context) {
		}
		@Override
		public void onError() {
		}
		@Override
		public void onCancel() {
		}
	};
	
	/**
	 * Delegates with NO_LISTENER, so every step runs and onCancel is never reached.
	 */
	public static void requestSNLogin (String apiToken, int socialId, Context context,
			boolean saveCookie, String webUrl){
		requestSNLogin(apiToken, socialId, context, saveCookie, webUrl, NO_LISTENER);
	}
	
	/**
	 * Redireciona o fluxo do aplicativo para a tela da rede social
	 * @param webUrl Indica a url para onde tem que retornar
	 */
	public static void requestSNLogin (String apiToken, int socialId, Context context,
			boolean saveCookie, String webUrl, SocialRequestListener socialRequestListener){

		// With a null listener nothing happens at all: no URL is built and no browser screen
		// opens.
		if (socialRequestListener != null) {
			String urlLogin = null;
			
			SocialNetworkType type = null;
			// Any id other than SN_FACEBOOK or SN_TWITTER leaves type null, and it is passed on
			// unchanged.
			if(socialId == SN_FACEBOOK){
				type = SocialNetworkType.FACEBOOK;
			} else if(socialId == SN_TWITTER){
				type = SocialNetworkType.TWITTER;
			}
			
			// Cancellation is checked before each step. If the listener is canceled before this
			// point, urlLogin stays null and the browser screen is not opened.
			if (!socialRequestListener.isCanceled()){
				urlLogin = getOAuthServiceURL(socialId, apiToken, context);
			}
			
			
			if (!socialRequestListener.isCanceled()){
				BrowseActivity.openBrowserActivity(context, urlLogin, type, webUrl, saveCookie, context.getString(R.string.login), socialRequestListener);
			}
	
			// This check runs after the browser may already have been opened, so onCancel can fire
			// even when the screen was launched.
			if(socialRequestListener.isCanceled()){
				socialRequestListener.onCancel();
			}
		}		
	}
	
	/**
	 * Returns null for network types other than FACEBOOK and TWITTER. It also returns null for an
	 * empty response, a response carrying an error field, or JSON that fails to parse, including a
	 * missing user object.
	 */
	public static SocialUserBean requestUserAuthenticationInfo(Context context, SocialNetworkType socialNetworkType, String socialToken) {
		SocialUserBean userBean = null;
		Map<String, String> parameters = new HashMap<String, String>();
		String socialUserId = "";
		final String service = "http://app.social.api.portal.example/whoami/";
		
		switch (socialNetworkType) {
		case FACEBOOK:
			socialUserId = String.valueOf(SN_FACEBOOK);
			break;
		case TWITTER:
			socialUserId = String.valueOf(SN_TWITTER);
			break;
		default:
			break;
		}
		
		// socialUserId stays empty for unsupported types, and the network request is skipped
		// entirely.
		if (UtilString.isStringNotEmpty(socialUserId)) {
			
			parameters.put("token", socialToken);
			parameters.put("socialId", socialUserId);
			parameters.put("key", KeyManager.getInstance().getKey(context));

			String url = UtilNetworking.constructRequestUrl(service, parameters, false);
			// The cookie type list is null, so no saved cookies are sent. The call depends only on
			// the token and key query parameters.
			String response = SocialManager.getJsonDataViaHttpSettingSavedCookie(context, url, null);
			
			if (UtilString.isStringNotEmpty(response)) {
				try {
					JSONObject json = new JSONObject(response);
					
					// A server-reported error is only logged and does not raise the toast below;
					// only JSON parse failures do.
					if (!json.has(SocialManager.JSON_TAG_ERROR)) {
						userBean = parseSociaUserJsonData(json);
					} else {
						String errorMsg = json.getString(SocialManager.JSON_TAG_ERROR);
						Log.e(LOG_TAG, "Error on requestUserAuthenticationInfo: " + errorMsg);
					}
				} catch (JSONException e) {
					Log.e(LOG_TAG, "Error parsing the JSON: " + e.getMessage());
					// The anonymous Runnable below captures the context, which requires a final
					// local variable.
					final Context ctx = context;
					//Verifica se o context é uma activity
					if (context instanceof Activity) {
						//Mostra o toast na UI Thread
						((Activity)context).runOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										Toast.makeText(ctx, "Ocorreu um erro na autenticação da rede social", Toast.LENGTH_SHORT).show();
									}
								}
								);
					}
				}
			}
		}
		return userBean;
	}
	
	private static SocialUserBean parseSociaUserJsonData(JSONObject json) throws JSONException {
		SocialUserBean userBean = new SocialUserBean();
		JSONObject userJson = json.getJSONObject(JSON_TAG_USER);
		userBean.setUserId(userJson.optString(JSON_TAG_ID));
		userBean.setUserName(userJson.optString(JSON_TAG_USERNAME));
		userBean.setAvatarUrl(userJson.optString(JSON_TAG_AVATAR_URL));
		userBean.setSource(userJson.optString(JSON_TAG_SOCIAL_NETWORK));
		userBean.setSocialNetwork(userJson.optString(JSON_TAG_SOCIAL_NETWORK));
		userBean.setSocialId(userJson.optString(JSON_TAG_UOL_ID));
		userBean.setUniqueId(String.format("@%s@%s", userBean.getSocialId(), userBean.getSocialNetwork()));
		return userBean;
	}
	
	/** 
	 * Utiliza o GET method para acessar a URL de solicitação do login
	 */
	public static String getJsonDataViaHttpGetSaveCookie(String dataUrl, Context context, boolean saveCookie){
		// Returns the body as one string made of each trimmed, non-empty line joined without
		// separators; for example, the lines "{", "  \"a\": 1" and "}" become {"a": 1}. A non-200
		// status, a URI that cannot be built, or any caught exception gives an empty string.
		InputStream content = null;
		BufferedReader buffer = null;
		String logTag = LOG_TAG;
		String DownloadJsonLine = "Downloading Json data from: " + dataUrl;
		StringBuilder jsonText = new StringBuilder();
		
		HttpClient client = new DefaultHttpClient();
		try {
			URL url = new URL(dataUrl);
			URI uri =  null;
		
			try {
				// The URI is built only to check that the URL is valid, and the request itself
				// uses the raw dataUrl string. When the URI cannot be built, no request is sent
				// and the result is empty.
				uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
			} catch (URISyntaxException e) {
				Log.e(LOG_TAG, "Error generating de URI: " + e.getMessage());
			}
			//Verificando se já não tem cookie salvo
			if(!saveCookie) {
				// A new store holding whichever saved cookies exist is attached to this client
				// only. When saveCookie is true, the client keeps its own empty store.
				mCookieStore = new BasicCookieStore();
				Cookie ucmmt_stk = loadCookie(context, CookieType.UCMMT_STK);
				if(ucmmt_stk != null) mCookieStore.addCookie(ucmmt_stk);
				Cookie ucmmt_sat = SocialManager.loadCookie(context, CookieType.UCMMT_SAT);
				if(ucmmt_sat != null) mCookieStore.addCookie(ucmmt_sat);
				((AbstractHttpClient) client).setCookieStore(mCookieStore);
			}
			
			if (uri != null) {
				HttpGet htmlRequest = new HttpGet(dataUrl);
				// gzip is only requested. The body is decompressed below only when the response's
				// Content-Encoding header says gzip.
				htmlRequest.addHeader("Accept-Encoding", "gzip");
				htmlRequest.addHeader("Accept", "*/*");
				htmlRequest.addHeader("User-Agent", "PLCAR Portal Android");
				
				HttpResponse htmlResponse = client.execute(htmlRequest);
				// Taken right after execution, so the static field holds any cookies the server
				// set in this response, including when the status is not 200.
				mCookieStore = ((AbstractHttpClient) client).getCookieStore();
				if (htmlResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					content = htmlResponse.getEntity().getContent();
					Header contentEncoding = htmlResponse
							.getFirstHeader("Content-Encoding");
					if (contentEncoding != null
							&& contentEncoding.getValue().equalsIgnoreCase(
									"gzip")) {
						content = new GZIPInputStream(content);
					}
					// InputStreamReader without a charset decodes with the platform default
					// charset.
					buffer = new BufferedReader(new InputStreamReader(content),
							UtilNetworking.READER_BUFFER_SIZE);
					String line;
					while ((line = buffer.readLine()) != null) {
						String temp = line.trim();
						if (UtilString.isStringNotEmpty(temp)) {
							jsonText.append(temp);
						}
					}
				} else {
					logTag = LOG_TAG;
				}
			}
		} catch (ClientProtocolException e) {
			String LogWarning = "ClientProtocolException: " + e.getMessage();
			// Clears any partly read text, so a failure in the middle of reading never returns a
			// truncated body.
			jsonText.setLength(0);
		} catch (IllegalArgumentException e) {
			String LogWarning = "IllegalArgumentException: " + e.getMessage();
			jsonText.setLength(0);
		} catch (IOException e) {
			String LogWarning = "IOException: " + e.getMessage();
			jsonText.setLength(0);
		} finally {
			
			// The raw stream is closed first. Closing the reader afterwards closes the same stream
			// again, and any IOException from either close is only logged.
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "Error closing the content: " + e.getMessage());
				}
			}
	
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "Error closing the reader: " + e.getMessage());
				}
			}
	
			// Releases the client's connections. The client is not reused after this call.
			client.getConnectionManager().shutdown();
		}
		return jsonText.toString();
	}
	
	/** 
	 * Utiliza o GET method para acessar a URL
	 */
	public static String getJsonDataViaHttpSettingCookie(String dataUrl, List<Cookie> cookies){


		BufferedReader buffer = null;
		InputStream content = null;

		String LogDownloadLine = "Downloading Json data from: " + dataUrl;

		StringBuilder jsonTextTemp = new StringBuilder();
		
		//Add Cookie na requisição
		HttpClient client = new DefaultHttpClient();
		// The given cookies go into the client's own store. A null list sends the request without
		// cookies.
		CookieStore store = ((AbstractHttpClient) client).getCookieStore();
		if(cookies != null) {
			for(Cookie c: cookies) {
				store.addCookie(c);
			}
		}
		
		try {
			URL url = new URL(dataUrl);
			URI uri =  null;
		
			try {
				uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
			} catch (URISyntaxException e) {
				Log.e(LOG_TAG, "Error generating the URI: " + e.getMessage());
			}
			
			if (uri != null) {
				HttpGet htmlRequest = new HttpGet(dataUrl);
				htmlRequest.addHeader("Accept-Encoding", "gzip");
				htmlRequest.addHeader("Accept", "*/*");
				htmlRequest.addHeader("User-Agent", "PLCAR Portal Android");
				
				((AbstractHttpClient) client).setCookieStore(store);
				
				HttpResponse htmlResponse = client.execute(htmlRequest);

				// Unlike the cookie-saving variant, a non-200 status returns an empty string
				// without touching any shared state.
				if (htmlResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					content = htmlResponse.getEntity().getContent();
					Header contentEncoding = htmlResponse
							.getFirstHeader("Content-Encoding");
					if (contentEncoding != null
							&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						content = new GZIPInputStream(content);
					}
					buffer = new BufferedReader(new InputStreamReader(content), UtilNetworking.READER_BUFFER_SIZE);
					String line;
					while ((line = buffer.readLine()) != null) {
						String temp = line.trim();
						if (UtilString.isStringNotEmpty(temp)) {
							jsonTextTemp.append(temp);
						}
					}
				}
			}
		} catch (ClientProtocolException e) {
			String LogWarning = "ClientProtocolException: " + e.getMessage();
			jsonTextTemp.setLength(0);
		} catch (IllegalArgumentException e) {
			String LogWarning = "IllegalArgumentException: " + e.getMessage();
			jsonTextTemp.setLength(0);
		} catch (IOException e) {
			String LogWarning = "IOException: " + e.getMessage();
			jsonTextTemp.setLength(0);
		} finally {
			
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "Error closing the content: " + e.getMessage());
				}
			}
	
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "Error closing the reader: " + e.getMessage());
				}
			}
	
			client.getConnectionManager().shutdown();
		}

		return jsonTextTemp.toString();
	}
	
	/** 
	 * Utiliza o GET method para acessar a URL, enviando os cookies salvos dos tipos informados
	 */
	public static String getJsonDataViaHttpSettingSavedCookie(Context context, String dataUrl, List<CookieType> tokens){
	
		// Cookie types with no saved value are skipped. A null list, or one where nothing is
		// saved, produces a request with no cookies.
		List<Cookie> cookies = new ArrayList<Cookie>();
		//Recupera do cookie armazenado
		if(tokens != null) {
			Cookie cookie = null;
			for(CookieType token : tokens) {
				cookie = loadCookie(context, token);
				if (cookie != null) cookies.add(cookie);
			}
		}
		return getJsonDataViaHttpSettingCookie(dataUrl, cookies);
	}
	
	/**
	 * Recupera o cookie UCMMT_SAT do cookie store
	 * */
	public static Cookie getUCMMTSATCookie(CookieStore cookieStore){
		// Returns the first cookie named exactly UCMMT_SAT. It returns null for a null store, a
		// null cookie list, or when no cookie has that name.
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					if (cookie.getName() != null) {
						if (cookie.getName().equals(UCMMT_SAT)) {
							return cookie;
						}
					}
				}
			}
		}		
		return null;
	}
	
	/**
	 * Posts the credentials as a form body, with only the dest parameter in the query string.
	 * Returns the CAUBR01 cookie when the server set one with a real value. Returns null when no
	 * such cookie exists, the URI cannot be built, or an IllegalArgumentException occurs. Protocol
	 * errors, I/O errors and non-200 statuses become UolLoginException, and socket timeouts become
	 * UolLoginTimeoutException.
	 */
	public static Cookie requestUolLoginCookie(String user, String password, Context context) throws UolLoginException {
		final String postParamUser = "user";
		final String postParamPass = "pass";
		final String urlPostCookie = "https://acesso.portal.example/login.html";
		final String urlDest = "REDIR|http://m.app.portal.example/aplicativo/portal/guia/conteudo/v2/getAcessoCookie.htm";
		Cookie uolCookie = null;
		HttpClient client = new DefaultHttpClient();
		// Both the connect timeout and the read timeout use the same configured number of seconds;
		// for example, 20 becomes 20000 ms for each.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), ConfigSocialManager.getServiceUrlRequestTimeout(context) * MILISECONDS);
		HttpConnectionParams.setSoTimeout(client.getParams(), ConfigSocialManager.getServiceUrlRequestTimeout(context) * MILISECONDS);
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("dest", urlDest);
		String url = UtilNetworking.constructRequestUrl(urlPostCookie, parameters, false);
		try {
			URI uri =  null;
			URL urlObj = new URL(url);
			
			try {
				uri = new URI(urlObj.getProtocol(), urlObj.getUserInfo(), urlObj.getHost(), urlObj.getPort(), 
						urlObj.getPath(), urlObj.getQuery(), urlObj.getRef());
			} catch (URISyntaxException e) {
				Log.e(LOG_TAG, "Error generating the URI: " + e.getMessage());
			}
			
			if (uri != null) {
				// This request uses the validated URI, unlike the GET helpers, which send the raw
				// URL string.
				HttpPost httpPost = new HttpPost(uri);

				List<BasicNameValuePair> postParam = new ArrayList<BasicNameValuePair>(LOGIN_PARAMS_NUMBER);
				postParam.add(new BasicNameValuePair(postParamUser, user));
				postParam.add(new BasicNameValuePair(postParamPass, password));
				httpPost.setEntity(new UrlEncodedFormEntity(postParam));	
				
				HttpResponse response = client.execute(httpPost);

				
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new UolLoginException();
				}

				// Cookies are read from the client's store, which holds the cookies the server set
				// during this exchange.
				List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore().getCookies();
				if (cookies != null) {
					// When several CAUBR01 cookies qualify, the last one in the store wins.
					for (Cookie cookie : cookies) {
						if (cookie.getName() != null) {
							if (cookie.getName().equals(CAUBR01)) {
								if (cookie.getValue() != null && !cookie.getValue().equalsIgnoreCase(CAUBR01_EMPTY_VALUE)) {
									uolCookie = cookie;
								}
							}
						}
					}
				}
			}			
		} catch (ClientProtocolException e) {
			String LogWarning = "ClientProtocolException: " + e.getMessage();
			Log.e(LOG_TAG, LogWarning);
			throw new UolLoginException();
		} catch (IllegalArgumentException e) {
			// This exception is swallowed, so the method returns the null cookie instead of
			// throwing.
			String LogWarning = "IllegalArgumentException: " + e.getMessage();
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is a subclass of IOException, so this handler must come
			// before the IOException handler to map timeouts to their own exception.
			String LogWarning = "SpcketTimeoutException: " + e.getMessage();
			throw new UolLoginTimeoutException();
		}catch (IOException e) {
			String LogWarning = "IOException: " + e.getMessage();
			Log.e(LOG_TAG, LogWarning);
			throw new UolLoginException();
		}finally {
			// The finally block runs even when one of the exceptions above is rethrown, so the
			// connections are always shut down.
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return uolCookie;
	}
	
	/**
	 * Only DIALOG_TRY_AGAIN_LATER builds and shows a dialog. Any other id just leaves mAlertDialog
	 * null. Showing a dialog requires a thread with a Looper, normally the UI thread.
	 */
	public static void showDialog (int id, final Context context) {
		String title = "";
		String msg = "";
		mAlertDialog =  null;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		switch (id) {
		case DIALOG_TRY_AGAIN_LATER: 
			title = context.getString(R.string.alert_dialog_title);
			msg = context.getString(R.string.login_sn_error_msg);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setNeutralButton(R.string.error_dialog_button, new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// Disabled on both the builder and the created dialog, so the back key and outside
			// touches cannot close it. Only the neutral button dismisses it.
			builder.setCancelable(false);
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(false);
			mAlertDialog.show();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Recupera o usuário se está logado na rede social Facebook
	 * */
	public static boolean isUserLoggedOnFacebook(Context context){
		// True whenever the database returns any record for the FACEBOOK network, without checking
		// the cookies or the server.
		if (DatabaseManager.getInstance(context).selectBySocialNetwork(SocialNetworkType.FACEBOOK) != null)
			return true;
		return false;
	}
	
	/**
	 * Salva o valor e o domínio do cookie no SharedPreferences.
	 * @param cookieType UCMMT_STK, UCMMT_SAT, CAUBR01
	 * */
	public static void saveCookie(Context context, Cookie cookie, CookieType cookieType){
	    // These preference keys must match the ones in loadCookie, clearCookie and hasCookie. A
	    // CookieType outside the three cases would leave the keys null.
	    String valuePrefs = null;
	    String domainPrefs = null;
	    
		switch (cookieType) {
		case UCMMT_STK:
		    valuePrefs = "cookieValueUCMMT_STK"; 
		    domainPrefs = "cookieDomainUCMMT_STK";
		    break;
		case UCMMT_SAT:
		    valuePrefs = "cookieValueUCMMT_SAT";
		    domainPrefs = "cookieDomainUCMMT_SAT";
			break;			
		case CAUBR01:
			valuePrefs = "cookieValueCAUBR01";
			domainPrefs = "cookieDomainCAUBR01";
			break;
		default:
			break;
		}

	    // cookie must not be null. Only the value and domain are stored; path, expiry and other
	    // attributes are lost and are not restored by loadCookie.
	    SharedPreferencesManager.writePreferenceString(context, valuePrefs, cookie.getValue());
	    SharedPreferencesManager.writePreferenceString(context, domainPrefs, cookie.getDomain());	
	}
	
	/**
	 * Recupera o cookie salvo do tipo informado
	 * */
	public static Cookie loadCookie(Context context, CookieType cookieType){
		String name = null;
	    String valuePrefs = null;
	    String domainPrefs = null;
	    
		switch (cookieType) {
		case UCMMT_STK:
		    name = UCMMT_STK;
		    valuePrefs = "cookieValueUCMMT_STK"; 
		    domainPrefs = "cookieDomainUCMMT_STK";
		    break;
		case UCMMT_SAT:
		    name = UCMMT_SAT;
		    valuePrefs = "cookieValueUCMMT_SAT";
		    domainPrefs = "cookieDomainUCMMT_SAT";
			break;			
		case CAUBR01:
			name = CAUBR01 ;
			valuePrefs = "cookieValueCAUBR01";
			domainPrefs = "cookieDomainCAUBR01";
			break;
		default:
			break;
		}
	    // Both keys are read even when the value is missing; the domain matters only when a cookie
	    // is built.
	    String value = SharedPreferencesManager.readPreferenceString(context, valuePrefs);
	    String domain = SharedPreferencesManager.readPreferenceString(context, domainPrefs);
	    
	    BasicClientCookie cookie = null;
	    // An absent or empty value gives null, which callers use to skip adding the cookie.
	    if(UtilString.isStringNotEmpty(value)) {
	    	// The cookie name comes from the constant, not from preferences, so a rebuilt cookie
	    	// always carries the expected name.
	    	cookie = new BasicClientCookie(name, value);
			cookie.setDomain(domain);
	    }
	    return cookie;
	}
	
	
	/**
	 * Recupera o usuário se está logado no Twitter
	 * */
	public static boolean isUserLoggedOnTwitter(Context context){
		if (DatabaseManager.getInstance(context).selectBySocialNetwork(SocialNetworkType.TWITTER) != null)
			return true;
		return false;
	}
	
	/**
	 * Recupera o usuário se está logado com SocialNetworkType.UOL
	 * */
	public static boolean isUserLoggedOnUOL(Context context){
		// Checks only for a stored UOL record in the local database.
		if (DatabaseManager.getInstance(context).selectBySocialNetwork(SocialNetworkType.UOL) != null)
			return true;
		return false;
	}
	
	/**
	 * Executa a limpeza do cookie armazenado na aplicação. 
	 * */
	public static void clearCookie(Context context, CookieType cookieType){
		String nameValuePrefs = null;
	    String domainValuePrefs = null;
	    
		switch (cookieType) {
		case UCMMT_STK:
			nameValuePrefs = "cookieValueUCMMT_STK"; 
		    domainValuePrefs = "cookieDomainUCMMT_STK";
		    break;
		case UCMMT_SAT:
			nameValuePrefs = "cookieValueUCMMT_SAT";
		    domainValuePrefs = "cookieDomainUCMMT_SAT";
		    break;
		case CAUBR01:
			nameValuePrefs = "cookieValueCAUBR01";
		    domainValuePrefs = "cookieDomainCAUBR01";
			break;
		default:
			break;
		}

		// Removes both the value key and the domain key, so a later loadCookie returns null for
		// this type.
		SharedPreferencesManager.removePreference(context, nameValuePrefs);
		SharedPreferencesManager.removePreference(context, domainValuePrefs);	
	}
	
	/**
	 * Verifica se existe o cookie salvo no SharedPreferences
	 * @param context application context
	 * @param cookieType cookieType para verificar.
	 * @return true - se o cookie está salvo. Caso contrário, false.
	 * */
	public static boolean hasCookie(Context context, CookieType cookieType) {
		// Only the value key is checked, and only for presence. loadCookie additionally requires a
		// non-empty value, so the two checks can disagree when an empty value was stored.
		String nameValuePrefs = null;
		switch (cookieType) {
		case UCMMT_STK:
			nameValuePrefs = "cookieValueUCMMT_STK";
			break;
		case UCMMT_SAT:
			nameValuePrefs = "cookieValueUCMMT_SAT";
			break;
		case CAUBR01:
			nameValuePrefs = "cookieValueCAUBR01";
			break;
		default:
			break;
		}
		
		return SharedPreferencesManager.hasPreference(context, nameValuePrefs);
	}
	
	/**
	 * A missing token field throws inside the try and yields null. A null json yields a bean whose
	 * token was never set.
	 */
	private static SocialResponseBean parseSocialLoginRequest(JSONObject json) {
		SocialResponseBean responseBean = new SocialResponseBean();

		try {			
			if (json != null) {
				responseBean.setSocialToken(json.getString(JSON_TAG_TOKEN));				
			}
		} catch (JSONException e) {
			String logTag = LOG_TAG;
			// Without a token there is no session, so no bean is returned.
			responseBean = null;
		}

		return responseBean;
	}
	
	/**
	 * The social-network token is read from the sn_token preference, which is a different key from
	 * the api_token written by requestLogin.
	 */
	private static Map<String, String> makePostParameters(Context context, int socialId, String jsonMsg){
		String uniqueId = KeyManager.getInstance().getKey(context);
		//Recupera o token das rede social do preference
		String snToken = SharedPreferencesManager.readPreferenceString(context, "sn_token");
		
		Map<String, String > params = new HashMap<String, String>();
		params.put("token", snToken);
		params.put("jsonMsg", jsonMsg);
		params.put("socialId", String.valueOf(socialId));
		params.put("key", uniqueId);
		return params;
	}

	/**
	 * The serialized message travels as the jsonMsg query parameter of a GET request with no
	 * cookies. The result is true only when the reply is JSON containing a success key.
	 */
	public static boolean sendPost(Context context, int socialId, PostMessageBean msg){
		String serializedPost = serializePostBean(msg);
		Map<String, String> parameters = makePostParameters(context, socialId, serializedPost);
		final String service = "http://app.social.api.portal.example/post/";
		String url = UtilNetworking.constructRequestUrl(service, parameters, false);
		String response = SocialManager.getJsonDataViaHttpSettingSavedCookie(context, url, null);
		return parseResult(response);
	}
	
	/**
	 * The jsonMsg object holds only shareId, and only when shareId is non-empty; otherwise "{}" is
	 * sent.
	 */
	public static boolean share(Context context, int socialId, String shareId){
		JSONObject json = new JSONObject();
		try {
			if (UtilString.isStringNotEmpty(shareId)) {
				json.put("shareId", shareId);
			}
		} catch (JSONException e) {
			Log.e(SocialManager.LOG_TAG, "Error serializing PostMessageBean.");
		}
		String serializedPost = json.toString();
		Map<String, String> parameters = makePostParameters(context, socialId, serializedPost);
		final String service = "http://app.social.api.portal.example/share";
		String url = UtilNetworking.constructRequestUrl(service, parameters, false);
		String response = SocialManager.getJsonDataViaHttpSettingSavedCookie(context, url, null);
		return parseResult(response);
	}
	
	/**
	 * Only the presence of the success key counts, so {"success":false} also returns true. An
	 * empty or non-JSON reply returns false.
	 */
	private static boolean parseResult(String jsonResult) {
		Boolean isSent = false;
		if (UtilString.isStringNotEmpty(jsonResult)) {
			try {
				JSONObject json = new JSONObject(jsonResult);
				if (json.has("success")) {
					isSent = true;
				} else {
					String LogWarning = "SendPost result error : " + json.toString();
				}
			} catch (JSONException e) {
				Log.e(SocialManager.LOG_TAG, "Error parsing the JSON: " + e.getMessage());
			}
		}
		return isSent;
	}
	
	/**
	 * Empty or null fields are left out, and a null bean gives "{}". For example, title "Hi" with
	 * empty content gives {"title":"Hi"}.
	 */
	public static String serializePostBean(PostMessageBean postMessageBean){
		JSONObject json = new JSONObject();
		if (postMessageBean != null) {
			try {
				if (UtilString.isStringNotEmpty(postMessageBean.getTitle())) {
					json.put("title", postMessageBean.getTitle());
				}
				
				if (UtilString.isStringNotEmpty(postMessageBean.getContent())) {
					json.put("content", postMessageBean.getContent());
				}
				
				if (UtilString.isStringNotEmpty(postMessageBean.getUrl())) {
					json.put("url", postMessageBean.getUrl());
				}
				
				if (UtilString.isStringNotEmpty(postMessageBean.getDescription())) {
					json.put("description", postMessageBean.getDescription());
				}
				
				if (UtilString.isStringNotEmpty(postMessageBean.getReplyId())) {
					json.put("replyId", postMessageBean.getReplyId());
				}
				
			} catch (JSONException e) {
				Log.e(SocialManager.LOG_TAG, "Error serializing PostMessageBean.");
			}
		}
		
		return json.toString();
	}
	
	/**
	 * Realiza o logout, removendo o cookie (CAUBR01, UCMMT_SAT, UCMMT_STK).
	 * */
	public static boolean requestSNLogout(Context context){
		//Chama o serviço para realizar o logout
		Boolean isLogout  = false;
		// The logout URL is built with null parameters, so only the configured base URL is
		// requested.
		final String service = ConfigSocialManager.getServiceUrlSocialLogout(context);
		String url = UtilNetworking.constructRequestUrl(service, null, false);
		// Only the two UCMMT cookies are sent to the server. CAUBR01 is not sent, yet all three
		// cookies are cleared on success.
		List<CookieType> tokens = new ArrayList<CookieType>();
		tokens.add(CookieType.UCMMT_SAT);
		tokens.add(CookieType.UCMMT_STK);
		String jsonMsg = getJsonDataViaHttpSettingSavedCookie(context, url, tokens);
		//Faz o parse do retorno do serviço
		if (jsonMsg != null) {
			try {
				if (jsonMsg.length() > 0) {
					JSONObject json = new JSONObject(jsonMsg);
					// getInt throws when code is missing or not numeric. That case is caught and
					// returns false, and the local state is kept whenever the server does not
					// confirm logout.
					if (json.getInt(JSON_TAG_CODE) == SN_SUCESS_RESPONSE) {
						removeSNSavedInfo(context);	
						isLogout = true;
					}
				}
			} catch (JSONException e) {
				Log.e(LOG_TAG, "Error trying to logout: " + e.getMessage());
			}
		}
		
		return isLogout;
	}
	
	/**
	 * Possíveis cookies utilizado na API social
	 * */
	public enum CookieType {

		/**
		 * Each constant is handled in the switches of saveCookie, loadCookie, clearCookie and
		 * hasCookie, and those switches map it to its own preference keys.
		 */
		UCMMT_SAT,
		UCMMT_STK,
		CAUBR01

	}
}
