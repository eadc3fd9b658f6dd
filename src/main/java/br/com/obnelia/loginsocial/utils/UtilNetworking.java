/*
 * Builds request URLs from a base address and query parameters, optionally merged with
 * device-derived defaults, and fetches remote text either through HttpURLConnection or through the
 * Apache HttpClient. The HttpClient paths ask for gzip, unwrap a gzip-encoded body and read only
 * 200 responses; their read failures become an empty string, while the HttpURLConnection path
 * returns null on failure. getStringData reads through getInputStream, whereas
 * getJsonDataAsStringViaHttpGet builds and shuts down its own client. isValidUrl and hasError
 * inspect URL strings without any network access.
 */
package br.com.obnelia.loginsocial.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import android.util.Patterns;

public class UtilNetworking {
	
	/**
	 * Character buffer size given to each BufferedReader that reads an HttpClient response body.
	 */
	public static final int READER_BUFFER_SIZE = 4000;

	public static final String LOG_TAG = UtilNetworking.class.getSimpleName();

	/**
	 * Cancels a request that may still be running; a null request is ignored.
	 */
	public static void abort(HttpGet get) {
		if (get != null) {
			get.abort();
		}
	}

	public static final String constructRequestUrl(String url, 
			Map<String, String> params) {
		// Shorthand that leaves out the default device parameters.
		return constructRequestUrl(url, params, false);
	}
	
	public static final String constructRequestUrl(String url, 
			Map<String, String> params, boolean hasToContainDefaultParams) {
		
		// A null base yields an empty string rather than an exception, so callers still get a
		// String back.
		if (url == null) {	// Bad development alert
			return "";
		}
		
		Uri.Builder builder = Uri.parse(url).buildUpon();
		
		Map<String, String> allParams = null;
		// Defaults go in first and caller params are put over them, so a caller value wins on a
		// shared key such as "v".
		if (hasToContainDefaultParams) {
			allParams = UtilNetworking.getDefaultParams();
		} else {
			allParams = new HashMap<String, String>();
		}
		if (params != null && params.size() > 0) {
			allParams.putAll(params);
		}
		
		if (allParams != null && allParams.values().size() > 0) {
			// Keys come out in HashMap order, so the order of query parameters in the result is
			// not fixed; entries whose value is null are left out entirely.
			String[] keys = new String[allParams.keySet().size()];
			allParams.keySet().toArray(keys);
			
			String key = null;
			for (int i = 0; i < keys.length ; i++) {
				key = keys[i];
				if (allParams.get(key) != null) {
					builder.appendQueryParameter(key, allParams.get(key));
				}
			}
		}

		// Any space still present in the built string, for example one carried in the base URL,
		// becomes %20.
		return builder.build().toString().replace(" ", "%20");
	}

	/**
	 * Reads the whole body with the platform default charset and returns it with each line ended
	 * by a single "\n", or null if anything fails.
	 */
	public static String downloadHtmlContentURL(String url, Context context) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		String html = null;
		StringBuilder builder = null;
		try {
			URL geturl = new URL(url);
			connection = (HttpURLConnection)geturl.openConnection();
			// The 5000 ms connect and read timeouts are set only when a context is given; with a
			// null context the connection keeps its default timeouts.
			if(context != null) {
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
			}
			connection.setDoInput(true);
			connection.connect();
			in = new InputStreamReader(connection.getInputStream());
			builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(in);
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line).append("\n");
			}
			html = builder.toString();
		} catch (MalformedURLException ex) {
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error on trying to download file: " + e.getMessage());
		} finally {  
			// The reader and the connection are released on every path, including failures.
			if (in != null) {
				try{ 
					in.close(); 
				} catch (IOException e){}
			}
			if(connection!=null)
				connection.disconnect(); 
		} 
		return html;
	}
	
	/**
	 * Returns a fresh map each call, holding the four keys p, v, r and app filled from DeviceInfo,
	 * or empty when no DeviceInfo instance exists, so callers may add to it.
	 */
	public static Map<String, String> getDefaultParams() {
		Map<String, String> defaultParams = new HashMap<String, String>();

		if (DeviceInfo.getInstance() != null) {
			defaultParams.put("p", 
					DeviceInfo.getInstance().getAppPlatform());
			defaultParams.put("v", 
					DeviceInfo.getInstance().getAppVersion());
			defaultParams.put("r", 
					DeviceInfo.getInstance().getDisplayDensity());
			defaultParams.put("app", 
					"score-app");
		}
		
		return defaultParams;
	}

	public static InputStream getInputStream(String url, InputStream inputStream, 
			HttpClient client) throws IOException {
		// Passes a null request so a new GET is built from url.
		return getInputStream(url, null, inputStream, client);
	}
	
	public static InputStream getInputStream(String url, HttpGet request, 
			InputStream inputStream, HttpClient client) throws IOException {

		// Each call builds a client with 5000 ms connect and socket timeouts.
		HttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 5000);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 5000);
		client = new DefaultHttpClient(basicHttpParams);
		if (request == null) {
			request = new HttpGet(url);
		}
		
		// Headers are appended to whatever request is used, including one supplied by the caller.
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("Accept", "*/*");
		request.addHeader("User-Agent", "ScoreApp Android");

		// Network and protocol failures from execute are not caught here and reach the caller as
		// IOException.
		HttpResponse response = client.execute(request);
	    StatusLine status = response.getStatusLine();
		int code = status.getStatusCode();
		
		// Any status other than 200 hands back the stream that was passed in
		if (code == HttpStatus.SC_OK) {
			// On 200 the client is left open because the returned stream reads from its
			// connection; reading and closing the stream falls to the caller.
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();

			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// Only a gzip Content-Encoding, compared ignoring case, triggers decompression; other
			// encodings are passed on as sent.
			if ((contentEncoding != null) && (contentEncoding.getValue().equalsIgnoreCase("gzip"))) {
				inputStream = new GZIPInputStream(inputStream);
			}
		} else {
			// No stream is handed on, so this call's own client is shut down here.
			client.getConnectionManager().shutdown();
		}
		
		return inputStream;
	}
	
	public static String getJsonDataAsStringViaHttpGet(String url) {
		// No context, request or timeout, so the client runs with HttpClient default timeouts.
		return getJsonDataAsStringViaHttpGet(null, url, null);
	}
	
	public static String getJsonDataAsStringViaHttpGet(Context context, 
			String url, HttpGet request) {
		return getJsonDataAsStringViaHttpGet(context, url, request, null);
	}
	
	public static String getJsonDataAsStringViaHttpGet(Context context, 
			String url, HttpGet request, Integer timeout) {
		InputStream is = null;
		BufferedReader bufferedReader = null;
		HttpParams httpParameters = null;
		
		Log.d(LOG_TAG, "Getting Json data from url: " + url);
		
		httpParameters = new BasicHttpParams();
		// A context with no explicit timeout picks up getTimeout, 10000 ms; a null or non-positive
		// timeout leaves the library defaults.
		if (context != null && timeout == null) {
			timeout = getTimeout(context, "small_files");
		}
		if (timeout != null && timeout > 0) {
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
			HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		}
		
		StringBuilder returnString = new StringBuilder();
		HttpClient client = new DefaultHttpClient(httpParameters);
		try {
			if (request == null) {
				request = new HttpGet(url);
			}
			
			request.addHeader("Accept-Encoding", "gzip");
			request.addHeader("Accept", "*/*");
			request.addHeader("User-Agent", "ScoreApp Android");

			HttpResponse response = client.execute(request);
		    StatusLine status = response.getStatusLine();
			int code = status.getStatusCode();
			
			// A non-200 status is not treated as an error: nothing is read and the result is an
			// empty string.
			if (code == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if ((contentEncoding != null) && (contentEncoding.getValue().equalsIgnoreCase("gzip"))) {
					is = new GZIPInputStream(is); 
				}
				
				bufferedReader = new BufferedReader(new InputStreamReader(is), READER_BUFFER_SIZE);
				String line;
				// Lines are trimmed, blank ones dropped and the rest joined with no separator, so
				// a body of "{", "  \"a\": 1", "}" becomes {"a": 1}; line breaks inside string
				// values are lost.
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					if (line.trim().length() > 0) {
						returnString.append(line);
					}
				}
			}
		} catch (ClientProtocolException e) {
			Log.d(LOG_TAG, "ClientProtocolException: " + e.getMessage());
			// Any partial body is discarded so these failures yield an empty string rather than
			// truncated data.
			returnString.setLength(0);
		} catch (IllegalArgumentException e) {
			Log.d(LOG_TAG, "IllegalArgumentException: " + e.getMessage());
			returnString.setLength(0);
		} catch (IOException e) {
			Log.d(LOG_TAG, "IOException: " + e.getMessage());
			returnString.setLength(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			// This method owns the client, so it is shut down in the finally block once the body
			// has been read or the call has failed.
			client.getConnectionManager().shutdown();
		}
		
		return returnString.toString();
	}
	
	public static int getTimeout(Context context, String key) {
		// Returns a fixed 10000 ms whatever context and key are given.
		return 10000;
	}

	public static String getStringData(String url) {
		return getStringData(url, null);
	}

	public static String getStringData(String url, HttpGet request) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		StringBuilder returnString = new StringBuilder();
		
		try {
			inputStream = getInputStream(url, request, null, null);
			// When getInputStream sees a non-200 status it returns the null passed to it, the
			// InputStreamReader constructor then throws NullPointerException, and the generic
			// catch below turns that into an empty string.
			bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream), READER_BUFFER_SIZE);
			String line;

			// Same joining as getJsonDataAsStringViaHttpGet: lines trimmed, blank ones dropped,
			// the rest concatenated without separators.
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				if (line != null && line.length() > 0) {
					returnString.append(line);
				}
			}
		} catch (ClientProtocolException e) {
			Log.d(LOG_TAG, "ClientProtocolException: " + e.getMessage());
			returnString.setLength(0);
		} catch (IllegalArgumentException e) {
			Log.d(LOG_TAG, "IllegalArgumentException: " + e.getMessage());
			returnString.setLength(0);
		} catch (IOException e) {
			Log.d(LOG_TAG, "getBufferedReaderData IOException: " + e.getMessage());
			returnString.setLength(0);
		} catch (Exception e) {
			Log.d(LOG_TAG, "Exception: " + e.getMessage());
			returnString.setLength(0);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		
		return returnString.toString();
	}
	
	/**
	 * Valida a url com base no padrão de url web "http[s|//]"
	 */
	public static boolean isValidUrl(String url) {
		boolean valid = false;
		// Null and empty strings fail without consulting the pattern; the pattern must match the
		// whole string, not just a part of it.
		if (url != null && url.length() > 0) {
			valid = Patterns.WEB_URL.matcher(url).matches();
		}
		
		if (!valid) {
			// Every rejected URL, including null, is logged at error level.
			Log.e("UtilNetworking", "Url invalida: " + url);
		}
		
		return valid;
	}

	public static boolean hasError(String url) {
		String codMessage = "";
		boolean isError = false;
		try {
			if (url != null) {
				codMessage = Uri.parse(url).getQueryParameter("e");
				if (UtilString.isStringNotEmpty(codMessage)) {
					isError = true;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error parsing URL: " + e.toString());
			// Parse failures count as errors: an opaque URI such as "mailto:a@b" makes
			// getQueryParameter throw, so the result is true.
			isError = true;
		}

		return isError;
	}
}
