/*
 * Turns a long URL into a short one by querying a JSON shortener service, falling back to the
 * original URL whenever no usable short form comes back. The private helper builds the query,
 * fetches it through UtilNetworking, and reads the result field only when the success flag is
 * true.
 */
package br.com.obnelia.loginsocial.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilURLShortener {

	private static final String LOG_TAG = UtilURLShortener.class.getSimpleName();

	private static final String PARAM_FORMAT = "format";
	private static final String PARAM_URL = "u";

	private static final String URL_UOL_SHORTENER_SERVICE = "https://shortener.example";
	
	private static final String JSON_TAG_SUCCESS = "success";
	private static final String JSON_TAG_RESPONSE = "result";
	
	private static final String HTML_SPACE_COD = "%20";

	public static String getShortenerURL(String originalURL) {

		Log.d(LOG_TAG, "Shortening: " + originalURL);
		
		String tmpUrl = getShortenerUrlFromJson(originalURL); 
		
		// A null or blank lookup result keeps the original, so callers get back their input
		// unchanged.
		if (tmpUrl != null && tmpUrl.trim().length() > 0) {
			originalURL = tmpUrl;
			Log.d(LOG_TAG, "Returning short URL. ");
		}
		
		return originalURL;
	}

	private static String getShortenerUrlFromJson(String originalURL) {
		String uolShortenerURL = null;
		JSONObject json;
		Map<String, String> parameters;
		String jsonResult;
		boolean success;
		
		try {
			parameters = new HashMap<String, String>();
			parameters.put(PARAM_FORMAT, "json");
			parameters.put(PARAM_URL, originalURL);
			
			// The request carries format=json and u=<original URL> with no device defaults and no
			// context or timeout; a failed fetch comes back as an empty string and skips the
			// parsing below.
			jsonResult = UtilNetworking.getJsonDataAsStringViaHttpGet(UtilNetworking.constructRequestUrl(
					URL_UOL_SHORTENER_SERVICE, parameters).replace(" ", HTML_SPACE_COD));
			
			Log.d(LOG_TAG, "Json: " + jsonResult);

			if (jsonResult != null && jsonResult.length() > 0) {
				// Text that is not JSON, a missing key or a false success flag all end as a
				// JSONException, caught below, leaving the result null.
				json = new JSONObject(jsonResult);
				
				success = json.getBoolean(JSON_TAG_SUCCESS);

				if (success) {
					uolShortenerURL = json.getString(JSON_TAG_RESPONSE);
				} else {
					throw new JSONException("JSON returned with error status");
				}
			}
		} catch (JSONException e) {
			Log.d(LOG_TAG, "Error getting remote config JsonData: " + e.getMessage());
		}

		return uolShortenerURL;
	}

}
