/*
 * HttpURLConnection-based CommunicationManager. createRequest must run first: it opens the
 * connection and puts GET parameters in the URL or POST parameters in a body string, copying them
 * into request properties as well. executeRequest then connects, writes any POST body and reads
 * the status. On 2xx it returns the input stream and captures Set-Cookie values. On 301 or 302 it
 * follows the Location header itself, up to REDIRECT_MAX times, by calling createRequest and
 * itself again. On any other status it throws HttpException with the error stream. Connection,
 * streams, cookies and the redirect counter are fields, so each createRequest overwrites the
 * previous request's state.
 */
package br.com.obnelia.tools.communication;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.communication.bean.RequestResponseBean;
import br.com.obnelia.tools.communication.exception.InvalidArgumentException;
import br.com.obnelia.tools.communication.utils.Utils;
import br.com.obnelia.tools.communication.utils.UtilsTrace;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class HttpURLConnectionCommunicationManager implements
		CommunicationManager {

	/**
	 * Limits how many redirects in a row are followed; the counter resets after any response that
	 * is not followed.
	 */
	private static final int REDIRECT_MAX = 5;

	private static final String LOCATION_HEADER = "location";
	
	/**
	 * Request header name used to send mCookie.
	 */
	private static final String SEND_COOKIE_KEY = "Cookie";
	
	/**
	 * Matched case-insensitively as a substring of response header names when capturing cookies.
	 */
	private static final String RECEIVED_COOKIE_KEY = "Set-Cookie";
	
	private static final String TAG = HttpURLConnectionCommunicationManager.class.getSimpleName();

	private HttpURLConnection mConnection;

	private RequestType mRequestType = null;
	/**
	 * Stays "" until parameters are configured. A createRequest call with no parameters, such as a
	 * redirect, keeps the old value, so a redirected POST sends the same body again.
	 */
	private String mContentToPost = "";
	private DataOutputStream mDataOutput;
	private OutputStream mOutputStream;
	private InputStream mInputStream = null;
	/**
	 * Set-Cookie values from the last 2xx response that had them; read by getCookie.
	 */
	private List<String> mReceivedCookie = null;
	/**
	 * Sent as the Cookie header; set only through setCookie and cleared on a redirect to another
	 * host or from https to http.
	 */
	private String mCookie = null; 
	/**
	 * Scheme of the last URL that createRequest parsed.
	 */
	private String mCurrentScheme = null;
	
	// Usado no controle de redirect.
	private int mRedirectCount = 0;
	
	/**
	 * Adds 'key=value' to the POST body.
	 * @param builder
	 * @param key
	 * @param value
	 * @param isFirstParam flag that allows to know whether this is the first parameter.
	 * @param requestType
	 * @throws UnsupportedEncodingException
	 */
	private static void appendPostParam(final StringBuilder builder, final String key, final String value, boolean isFirstParam, RequestType requestType)
			throws UnsupportedEncodingException {

		// Parameters only appended on POST if that is the request type
		if (RequestType.POST == requestType) {

			// The separator goes only before later parameters. Example: a=1 and b="x y" give
			// "a=1&b=x+y"; keys are not encoded.
			if (!isFirstParam) {

				builder.append(URL_OTHER_PARAMETERS);
			}

			builder.append(key);
			builder.append(URL_PARAMETER_VALUE);

			// A null or empty value leaves only "key=".
			if (Utils.isStringNotEmpty(value)) {

				builder.append(URLEncoder.encode(value, CHARSET_TYPE));
			}
		}
	}

	/**
	 * Adds request parameters to the connection.
	 * 
	 * @param parameters
	 *            parameters
	 * @throws UnsupportedEncodingException
	 */
	private void configureParameters(final HashMap<String, String> parameters, final HashMap<String, List<String>> multiParameters) throws UnsupportedEncodingException {

		// With no connection, or with both maps null, nothing happens and mContentToPost keeps its
		// previous value.
		if (mConnection != null && (parameters != null || multiParameters != null)) {

			StringBuilder postBuilder = new StringBuilder();

			boolean first = true;

			// A null map is replaced by an empty one, so the loop simply does not run.
			for (Entry<String, String> entry : (parameters != null ? parameters : new HashMap<String, String>()).entrySet()) {

				String key = entry.getKey();
				String value = entry.getValue();

				appendPostParam(postBuilder, key, value, first, mRequestType);

				// Only POST appends anything, so first flips only then.
				if (RequestType.POST == mRequestType) {

					first = false;
				}

				// The parameters must also be configured as properties
				mConnection.addRequestProperty(key, value);
			}

			if (multiParameters != null && multiParameters.entrySet() != null) {

				for (Entry<String, List<String>> listEntry : multiParameters.entrySet()) {

					List<String> multiParametersList;
					String key;

					multiParametersList = listEntry.getValue();

					// Each value repeats its key. Example: k with [1, 2] gives "k=1&k=2".
					for (String value : multiParametersList) {
						key = listEntry.getKey();
						appendPostParam(postBuilder, key, value, first, mRequestType);

						if (RequestType.POST == mRequestType) {

							first = false;
						}

						// The parameters must also be configured as properties
						mConnection.addRequestProperty(key, value);
					}
				}
			}

			// For non-POST requests nothing was appended, so the body becomes "".
			mContentToPost = postBuilder.toString();
		}
	}
	
	@Override
	public void abortRequest() {
		
		if (mConnection != null) {
			
			// Each stream closes in its own try, so one failure does not stop the rest or the
			// disconnect. The fields are not cleared afterwards.
			try {
				
				if (mInputStream != null) {

					mInputStream.close();
				}
				
			} catch (IOException e) {
				
				// Ignored while aborting
			}
			
			try{
				if (mDataOutput != null) {

					mDataOutput.close();
				}
				
			} catch (IOException e) {
				
				// Ignored while aborting
			}

			try {

				if (mOutputStream != null) {

					mOutputStream.close();
				}

			} catch (IOException e) {

				// Ignored while aborting
			}
			
			mConnection.disconnect();
		}
	}
	
	@Override
	public HttpURLConnectionCommunicationManager addHeader(String key, String value) {
		
		// Null or empty keys and values are skipped, and so is any call before createRequest opens
		// a connection; addRequestProperty adds rather than replaces.
		if (mConnection != null && Utils.isStringNotEmpty(key) && Utils.isStringNotEmpty(value)) {
			
			mConnection.addRequestProperty(key, value);
		} 
		
		return this;
	}

	@Override
	public HttpURLConnectionCommunicationManager addHeaders(HashMap<String, String> headers) {
		
		if (headers != null && headers.entrySet() != null) {
			
			for (Entry<String, String> headerItem: headers.entrySet()){
				
				addHeader(headerItem.getKey(), headerItem.getValue());
			}
			
		} 
		
		// Returns this so calls can be chained.
		return this;
	}

	@Override
	public void closeConnection() {

		if (mConnection != null) {

			mConnection.disconnect();
		}
	}
	
	@Override       
	public HttpURLConnectionCommunicationManager createRequest(final RequestType requestType, final HashMap<String, String> parameters, 
				final HashMap<String, String> headers, final String url, final HashMap<String, List<String>> multiParameters)
				throws CommunicationException, InvalidArgumentException {

		// The type is stored before the null check, so a rejected null type still replaces the
		// previous one.
		mRequestType = requestType;

		if (requestType == null) {
			throw new InvalidArgumentException("Invalid request type");
		}

		URL urlObject;

		String realUrl = url;

		try {

			// For GET, Utils.buildURL puts the parameters into the URL; configureParameters below
			// still copies them into request properties.
			if (RequestType.GET.equals(requestType)) {

				// Parameters are added to the URL
				realUrl = Utils.buildURL(url, parameters, multiParameters);
			}

			urlObject = new URL(realUrl);

		} catch (MalformedURLException e) {

			Log.e(TAG, "Invalid URL: " + realUrl);

			throw new InvalidArgumentException("Invalid URL: " + realUrl, e);
		}
		
		// Cleared first so a failure below leaves no connection from an earlier request.
		mConnection = null;
		
		try {

			// A bad URI, a failed openConnection and any other error in this block all surface as
			// CommunicationException. openConnection does not connect; executeRequest does.
			URI uri = new URI(realUrl);
			mCurrentScheme = uri.getScheme();
			
			mConnection = (HttpURLConnection) urlObject.openConnection();

			if (mConnection != null) {

				addHeaders(headers);
				configureParameters(parameters, multiParameters);

				mConnection.setRequestMethod(mRequestType.name());

				// Default config
				mConnection.setDoInput(true);
				// Only POST needs an output stream for the body.
				mConnection.setDoOutput(RequestType.POST == mRequestType);

				// On API levels above Honeycomb MR2, the server is asked to close the connection
				// after the response.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {

					mConnection.setRequestProperty("Connection", "close");
				}
			}
			
		} catch (Exception e) {
			
			Log.e(TAG, "Error creating request");
			
			throw new CommunicationException("Error creating request. ", e);
		}

		return this;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public RequestResponseBean executeRequest(int timeout) throws CommunicationException, HttpException, EOFException {

		// Returns null when no connection exists, that is when createRequest was never called or
		// failed before opening one.
		RequestResponseBean responseBean = null;
		mInputStream = null;

		try {
			if (mConnection != null) {

				UtilsTrace.printRequest(TAG, mConnection);
				
				// A new accept-all CookieManager is installed as the process-wide default on every
				// call, which affects every HttpURLConnection in the process.
				CookieManager cookieManager = new CookieManager();
		        CookieHandler.setDefault(cookieManager);
		        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		        
				// Only the connect timeout is set, in milliseconds; no read timeout is set.
				mConnection.setConnectTimeout(timeout);
				
				if(mCookie != null){
				
					mConnection.setRequestProperty(SEND_COOKIE_KEY, mCookie); 
				}
				
				// Redirects are handled by hand below, so the saved cookie (same host only) and the
				// redirect limit still apply to each hop.
				mConnection.setInstanceFollowRedirects(false);
				mConnection.connect();

				// The body is written after connect. writeBytes keeps only the low byte of each
				// char, and appendPostParam URL-encodes the values.
				if (RequestType.POST == mRequestType) {

					mOutputStream = mConnection.getOutputStream();
					mDataOutput = new DataOutputStream(mOutputStream);
					mDataOutput.writeBytes(mContentToPost);
				}

				int status;

				// getResponseCode gets one retry; a second IOException reaches the outer catch and
				// becomes a CommunicationException.
				try {

					status = mConnection.getResponseCode();

				} catch (java.io.IOException e) {

					status = mConnection.getResponseCode();
				}

				responseBean = new RequestResponseBean();
				responseBean.setStatus(status);
				
				// Integer division keeps the hundreds digit; for example, 204 gives 2 and 302
				// gives 3.
				int firstStatusDigit = status / 100;

				if (firstStatusDigit == 2) {
					
					// A success ends the redirect chain, so the next request starts again from
					// zero.
					mRedirectCount = 0;

					// If it is OK (2XX), reads the input stream
					mInputStream = mConnection.getInputStream();
					
					responseBean.setStream(mInputStream);
					
					Map<String, List<String>> headers = mConnection.getHeaderFields();

					for (String header : headers.keySet()) {
						
						// Matching ignores case and uses contains, so any header name that includes
						// Set-Cookie qualifies. If several match, the last one matched wins.
						if (header != null && header.toLowerCase(Locale.US).contains(RECEIVED_COOKIE_KEY.toLowerCase(Locale.US))) {
							
							mReceivedCookie = headers.get(header);
						}
			        }
					
				} else if (( status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM) && (mRedirectCount < REDIRECT_MAX)) {
					
					// Only 302 and 301 are followed. The count rises before each hop, so five hops
					// are followed and a sixth redirect reaches the else branch and throws.
					try {
						
						mRedirectCount++;
						URL from = mConnection.getURL();
						String location = Utils.encodeUrl(mConnection.getHeaderField(LOCATION_HEADER));
						// This replaces mConnection with a new connection that has no parameters
						// or custom headers from the original call.
						createRequest(mRequestType, null, null, location, null);
						URL to = mConnection.getURL();

						// The saved cookie goes on only to the same host, and never from https down
						// to plain http.
						if (!to.getHost().equalsIgnoreCase(from.getHost())
								|| (HTTPS_PROTOCOL.equals(from.getProtocol()) && !HTTPS_PROTOCOL.equals(to.getProtocol()))) {
							mCookie = null;
						}
						// The nested result replaces this bean, and its exceptions propagate
						// unchanged.
						responseBean = executeRequest(timeout);
						
					} catch (InvalidArgumentException ex) {
						
						// Only an unusable Location URL is converted here; the bean then carries
						// the redirect status.
						throw new HttpException("HttpResponse error ", responseBean);
					}
					
				} else {

					mRedirectCount = 0;

					// The error stream may be null; it is placed on the bean so callers can read
					// the body through HttpException.getRequestResponse.
					mInputStream = mConnection.getErrorStream();
					
					responseBean.setStream(mInputStream);

					// Otherwise, reads the error stream
					throw new HttpException("HttpResponse error ", responseBean);
				}
			}
		} catch (EOFException ex) {

			// EOFException is an IOException, so this catch must come before the next one to be
			// rethrown as is.
			Log.e(TAG, "Error executing request (EOF)", ex);

			throw ex;

		} catch (IOException e){
			
			Log.e(TAG, "Error executing request (CONNECT) ", e);

			// HttpException is not an IOException, so it passes through these catches untouched.
			throw new CommunicationException(e.getMessage(), e);
		}
		
		return responseBean;
	}

	@Override
	public void setCookie(Object cookie) {
		
		// Null and non-String values are ignored, leaving the previous cookie.
		if(cookie instanceof String){
			
			mCookie = (String)cookie; 
		}
	}

	@Override
	public Object getCookie(String key) {
		
		String value = null;
		
		// Null until a 2xx response has delivered a Set-Cookie header.
		if (mReceivedCookie == null) {
			
			return value;
		}
		
		// The last cookie that contains key wins. A null key matches every cookie.
		for(int i=0; i<mReceivedCookie.size(); i++){
			
			// Example: ["a=1", "b=2"] with key "b" gives "b=2"; a key that matches nothing gives
			// null.
			value = (key == null || mReceivedCookie.get(i).contains(key)) ? mReceivedCookie.get(i) : value;
		}
		
		return value;
	}

	@Override
	public String getScheme() {
		
		// Null until createRequest has parsed a URL.
		return mCurrentScheme;
	}
}
