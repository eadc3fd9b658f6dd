/*
 * Static HTTP helpers that build request URLs with query parameters, check that a URL answers,
 * download a bitmap, and fetch a text body as one string. Request timeouts come from getTimeout,
 * which reads TimeoutsManager with a resource default and converts seconds to milliseconds. Each
 * request creates its own connection or client and releases it in a finally block, so no
 * connection state is shared between calls. Failures are logged or swallowed, and callers get
 * false, null or an empty string instead of an exception. Other helpers report connectivity and
 * pick a remotely configured list URL by item type.
 */
package br.com.obnelia.eleicoes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.business.manager.TimeoutsManager;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class UtilNetworking {
  public static final String LOG_TAG = UtilNetworking.class.getSimpleName();

  /** Set the amount of the buffer to read the String. **/
  public static final int READER_BUFFER_SIZE = 4000;

  private UtilNetworking() {
  }

  /**
   * Returns true only when the response code is 200; a null URL returns false without opening a
   * connection, and a null context leaves the connection's default timeouts in place.
   */
  public static boolean checkURL(String requestUrl, Context context) {
    boolean valid = false;
    HttpURLConnection urlConnection = null;
    int responseCode;

    if (requestUrl != null) {
      try {
        urlConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
        if (context != null) {
          int timeOut = getTimeout(context, context.getString(R.string.setting_timeout_images));
          urlConnection.setConnectTimeout(timeOut);
          urlConnection.setReadTimeout(timeOut);
        }

        // getResponseCode is what actually sends the request, so connection errors surface here
        // and land in the catch blocks below; codes such as 204 or 404 leave valid false.
        responseCode = urlConnection.getResponseCode();
        if (responseCode == 200) {
          valid = true;
        }
      } catch (MalformedURLException e) {
        Log.e(LOG_TAG, "Problem to build the URL. " + e.toString());
      } catch (ClientProtocolException e) {
        Log.e(LOG_TAG, "Client Protocol Exception. " + e.toString());
      } catch (IOException e) {
        Log.e(LOG_TAG, "IO Exception. " + e.toString());
      } catch (Exception e) {
        Log.e(LOG_TAG, "Exception: " + e.toString());
      } finally {
        if (urlConnection != null) {
          // Disconnecting in finally releases the connection whether the request succeeded or
          // threw.
          urlConnection.disconnect();
        }
      }
    }
    return valid;
  }

  public static String constructNewsRequestUrl(String baseUrl, Context context) {
    return constructRequestUrl(baseUrl, null, true, context);
  }

  public static String constructRequestUrl(String baseUrl, Map<String, String> params,
      Context context) {
    return constructRequestUrl(baseUrl, params, false, context);
  }

  public static String constructRequestUrl(String baseUrl, Map<String, String> params,
      boolean addDefaultParams, Context context) {
    String result = "";

    if (baseUrl == null) {
      return result;
    }

    Uri uri = Uri.parse(baseUrl);
    Uri.Builder builder = uri.buildUpon();
    Map<String, String> newParams = new HashMap<>();

    if (addDefaultParams) {
      // Defaults are added only when the base URL lacks the platform parameter, which avoids
      // sending it twice; context must be non-null on this path.
      String currentValue = uri.getQueryParameter(context.getString(R.string.qp_app_platform));
      if (currentValue == null) {
        newParams = getDefaultParams(context);
      }
    }

    if (params != null && params.size() > 0) {
      // putAll runs after the defaults, so a caller value with the same key overrides the default
      // one.
      newParams.putAll(params);
    }

    if (newParams != null && newParams.values().size() > 0) {
      String[] array = new String[newParams.keySet().size()];
      newParams.keySet().toArray(array);
      for (int i = 0; i < array.length; i++) {
        // Keys mapped to null are skipped rather than appended as empty values.
        if (newParams.get(array[i]) != null) {
          builder.appendQueryParameter(array[i], newParams.get(array[i]));
        }
      }
    }

    result = builder.build().toString().replace(" ", "%20");
    return result;
  }

  /**
   * The timeout, in milliseconds, is used for both connecting and reading. The body is decoded
   * whatever the status, so a body that is not an image yields null, as does any exception.
   */
  public static Bitmap downloadBitmapFromURL(String url, int timeout) {
    Bitmap result = null;
    UtilDebug.trackRequest(LOG_TAG, "downloadBitmapFromURL", url);

    InputStream in = null;
    DefaultHttpClient httpClient = null;
    try {
      // URI.create throws on a malformed or null string; that exception is caught below and the
      // method returns null.
      URI uri = URI.create(url);
      if (uri != null) {
        HttpGet httpGet = new HttpGet(uri);
        HttpParams httpParameters = getDefaultHttpParams(timeout);
        httpClient = new DefaultHttpClient(httpParameters);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        HttpEntity entity = httpResponse.getEntity();
        // Buffering reads the whole entity into memory before decoding begins.
        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
        in = bufHttpEntity.getContent();
        result = BitmapFactory.decodeStream(in);
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Error downloading file or setting up connection.");
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        Log.e(LOG_TAG, "Exception ignored", e);
      }
      if (httpClient != null) {
        // This client exists only for this call, so its connection manager is shut down here.
        httpClient.getConnectionManager().shutdown();
      }
    }
    return result;
  }

  /**
   * Default HTTPGet used.
   */
  private static HttpGet getDefaultHttpGet(Object o) {
    HttpGet httpGet;

    // A URI or a String selects the target; any other object, including null, produces a request
    // with no URI set.
    if (o != null && o instanceof URI) {
      httpGet = new HttpGet((URI) o);
    } else if (o != null && o instanceof String) {
      httpGet = new HttpGet((String) o);
    } else {
      httpGet = new HttpGet();
    }

    // HEADERS
    httpGet.addHeader("Accept-Encoding", "gzip");
    httpGet.addHeader("Accept", "*/*");
    httpGet.addHeader("User-Agent", "UOL ELECOES Android");

    return httpGet;
  }

  private static HttpParams getDefaultHttpParams(int timeout) {
    HttpParams httpParams = new BasicHttpParams();

    // The same value bounds both the connect wait and the socket read wait; in this Apache API a
    // value of 0 means no limit.
    HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
    HttpConnectionParams.setSoTimeout(httpParams, timeout);

    return httpParams;
  }

  /**
   * The map holds the platform key only when a DeviceInfo instance exists; its value comes from
   * resources, not from DeviceInfo.
   */
  public static Map<String, String> getDefaultParams(Context context) {
    Map<String, String> params = new HashMap<String, String>();

    DeviceInfo deviceInfo = DeviceInfo.getInstance();
    if (deviceInfo != null) {
      String value = context.getString(R.string.qp_app_platform_value);
      params.put(context.getString(R.string.qp_app_platform), value);
    }

    return params;

  }

  public static String getJsonDataAsStringViaHttpGet(Context context, String url, CookieStore cookieStore) {
    return getJsonDataAsStringViaHttpGet(context, url, null, cookieStore);
  }

  /**
   * Only an HTTP 200 body is read; any other status returns "". Each line is trimmed and appended
   * with no separator, and lines that UtilString.isStringNotEmpty rejects (blank, "null", "{}",
   * "[]") are dropped, so "{\n  \"a\": 1\n}" becomes "{\"a\": 1}". On a caught exception the
   * builder is cleared, so partial content is never returned. Context must be non-null because the
   * timeout is read from its resources.
   */
  private static String getJsonDataAsStringViaHttpGet(Context context, String url, HttpGet
      httpGet, CookieStore cookieStore) {
    String jsonResult = null;
    InputStream inputStream = null;
    HttpResponse httpResponse;
    BufferedReader bufferedReader = null;
    UtilDebug.trackRequest(LOG_TAG, "getJsonDataAsStringViaHttpGet", url);

    HttpParams httpParameters = getDefaultHttpParams(getTimeout(context, context.getString(R.string
        .setting_timeout_images)));
    StringBuilder stringBuilder = new StringBuilder();
    HttpClient httpClient = new DefaultHttpClient(httpParameters);
    // Attaching the caller's store lets cookies received here persist in it and be sent on later
    // calls that pass the same store.
    if (cookieStore != null) {
      ((AbstractHttpClient) httpClient).setCookieStore(cookieStore);
    }

    try {
      if (httpGet == null) {
        httpGet = getDefaultHttpGet(url);
      }

      String line;
      httpResponse = httpClient.execute(httpGet);
      if (httpResponse.getStatusLine().getStatusCode() ==
          HttpURLConnection.HTTP_OK) {
        inputStream = httpResponse.getEntity().getContent();
        Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
        // The default request advertises gzip, so a gzip response is unwrapped before reading; a
        // caller-supplied HttpGet may not advertise it.
        if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
          inputStream = new GZIPInputStream(inputStream);
        }
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream),
            READER_BUFFER_SIZE);
        while ((line = bufferedReader.readLine()) != null) {
          line = line.trim();
          if (UtilString.isStringNotEmpty(line)) {
            stringBuilder.append(line);
          }
        }
      }
    } catch (ClientProtocolException e) {
      stringBuilder.setLength(0);
    } catch (IllegalArgumentException e) {
      stringBuilder.setLength(0);
    } catch (IOException e) {
      stringBuilder.setLength(0);
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        Log.e(LOG_TAG, "Error closing the content: " + e.getMessage());
      }

      try {
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (IOException e) {
        Log.e(LOG_TAG, "Error closing the reader: " + e.getMessage());
      }

      // The per-call client is shut down only after both streams are closed.
      httpClient.getConnectionManager().shutdown();
    }

    // The result is never null: failures and non-200 responses give an empty string.
    jsonResult = stringBuilder.toString();

    return jsonResult;
  }

  public static String getJsonDataAsStringViaHttpGet(String url, Context context) {
    return getJsonDataAsStringViaHttpGet(context, url, null, null);
  }

  public static String getJsonDataAsStringViaHttpGet(String url, HttpGet httpGet, Context context) {
    return getJsonDataAsStringViaHttpGet(context, url, httpGet, null);
  }

  /**
   * Add to Map the UOL PVR parameters, with values of the
   * device that is running the app.
   *
   * @param context the Context.
   * @return a Map containing the UOL PVR parameters.
   */
  public static Map<String, String> getPVRParams(Context context) {
    // Returns an empty map when context or DeviceInfo is missing.
    Map<String, String> params = new HashMap<String, String>();

    String newValue;
    DeviceInfo deviceInfo = DeviceInfo.getInstance();

    if (context != null && deviceInfo != null) {
      // Platform
      newValue = deviceInfo.getAppPlatform();
      params.put(context.getString(R.string.pvr_param_platform), newValue);

      // App Version
      newValue = deviceInfo.getAppVersion();
      params.put(context.getString(R.string.pvr_param_app_version), newValue);

      // Display density
      newValue = deviceInfo.getDisplayDensity();
      params.put(context.getString(R.string.pvr_param_density), newValue);
    }

    return params;
  }

  /**
   * Returns the small timeout in milliseconds, using the default timeout resource
   * as fallback value. The informed key is not used.
   */
  private static int getTimeout(Context context, String timeoutKey) {
    // For example, a small timeout of 10 seconds returns 10000 milliseconds.
    return TimeoutsManager.getSmallTimeout(context,
        Integer.parseInt(context.getString(R.string.def_timeout))) * 1000; // in milliseconds
  }

  /**
   * Types other than NEWS, VIDEO and PHOTO return ""; a null type throws when the switch is
   * entered.
   */
  public static String getUrlForItemType(Context context, ItemType type){
    String result = "";

    switch (type) {
      case NEWS:
        result = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, "URL_NEWS_LIST");
        break;
      case VIDEO:
        result = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, "URL_VIDEOS_LIST");
        break;
      case PHOTO:
        result = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, "URL_PHOTOS_LIST");
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Returns true as soon as any network reports CONNECTED; this only reflects local connection
   * state, not whether a server can be reached.
   */
  public static boolean isNetworkAvailable(Context context) {
    boolean valid = false;

    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivityManager != null) {
      NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

      if (info != null) {
        for (int i = 0; i < info.length; i++) {
          if (info[i].getState() == NetworkInfo.State.CONNECTED) {
            valid = true;
            break;
          }
        }
      }
    }

    return valid;
  }
}
