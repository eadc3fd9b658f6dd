package br.com.obnelia.eleicoes.model.bean;

import android.util.Log;

import br.com.obnelia.eleicoes.utils.UtilsTrace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities methods for parsing methods when using JSON format.
 */
public final class UtilsParse {

	/**
	 * Log tag.
	 */
	private static String TAG = UtilsParse.class.getSimpleName();
	
	/**
	 * Private constructor to avoid instantiation.
	 */
	private UtilsParse() {
	}

	/**
	 * Parses content to JSONArray object.
	 * @param textContent String to be parsed to JSON.
	 * @return JSONArray with object retrieved according to the data, or <code>null</code> for null or empty content.
	 * @throws ParseException
	 */
	public static JSONArray createJsonArray(String textContent) throws ParseException {
		JSONArray jsonArray = null;

		// The raw text is traced before parsing, including when it is null.
		UtilsTrace.printJson(TAG, textContent);

		try {
			// Null or empty text returns null instead of throwing, so callers must check the
			// result.
			if ((textContent != null) && (textContent.length() > 0)) {
				jsonArray = new JSONArray(textContent);
			}

		} catch (JSONException e) {
			throw new ParseException("Error converting request response to Json array ", e);
		}

		return jsonArray;
	}

	/**
	 * Parses content to JSONObject object.
	 * @param textContent String to be parsed to JSON.
	 * @return JSONObject with object retrieved according to the data, or <code>null</code> for null or empty content.
	 * @throws ParseException
	 */
	public static JSONObject createJsonObject(String textContent) throws ParseException {
		JSONObject jsonObject = null;

		UtilsTrace.printJson(TAG, textContent);

		try {
			if ((textContent != null) && (textContent.length() > 0)) {
				jsonObject = new JSONObject(textContent);
			}

		} catch (JSONException e) {
			throw new ParseException("Error converting request response to Json object ", e);

		} catch (NullPointerException e) {
			throw new ParseException("Invalid or incomplete request response ", e);

		} catch (Exception e) {
			// Any other failure is also wrapped so callers only need to handle ParseException.
			throw new ParseException("Unknown error ", e);
		}

		return jsonObject;
	}

	/**
	 * Gets Boolean field from JSON.
	 * @param dataObject object to be parsed to retrieve the Boolean value.
	 * @param name name from the field.
	 * @return Boolean value from the field with the received name.
	 */
	public static Boolean getFieldAsBoolean(JSONObject dataObject, String name) {
		Boolean retValue = null;
		// dataObject must not be null; opt returns null for a missing name.
		final Object tempValue = dataObject.opt(name);

		if ((tempValue != null) && (tempValue instanceof Boolean)) {
			retValue = (Boolean) tempValue;
		}

		return retValue;
	}

	/**
	 * Gets the double value from the JSON object.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name object field name.
	 * @return Double value field.
	 */
	public static Double getFieldAsDouble(JSONObject dataObject, String name) {
		Double retValue = null;
		final Object tempValue = dataObject.opt(name);

		// Any JSON number passes, whole ones included; numeric strings return null.
		if ((tempValue != null) && (tempValue instanceof Number)) {
			try {
				retValue = Double.parseDouble(tempValue.toString());

			} catch (final NumberFormatException e) {
				Log.e(TAG, "Não foi possível converter o texto para double.", e);
			}
		}

		return retValue;
	}

	/**
	 * Gets float value from received data.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name object field name.
	 * @return Float value from the field.
	 */
	public static Float getFieldAsFloat(JSONObject dataObject, String name) {
		Float retValue = null;
		final Object tempValue = dataObject.opt(name);

		// Unlike the double getter, numeric strings are parsed too, besides JSON numbers.
		if ((tempValue != null) && (tempValue instanceof String || tempValue instanceof Number)) {
			try {
				retValue = Float.parseFloat(tempValue.toString());

			} catch (final NumberFormatException e) {
				Log.e(TAG, "Não foi possível converter o texto para float.", e);
			}
		}

		return retValue;
	}

	/**
	 * Gets integer value from the data object based on field name.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name field name.
	 * @return Integer field.
	 */
	public static Integer getFieldAsInteger(JSONObject dataObject, String name) {
		Integer retValue = null;
		final Object tempValue = dataObject.opt(name);

		// A JSON number parsed as Long or Double returns null, not a converted value.
		if ((tempValue != null) && (tempValue instanceof Integer)) {
			retValue = (Integer) tempValue;
		}

		return retValue;
	}

	/**
	 * Gets JSONObject value from the data object based on field name.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name field name.
	 * @return JSONObject field.
	 */
	public static JSONObject getFieldAsJson(JSONObject dataObject, String name) {
		JSONObject retValue = null;
		final Object tempValue = dataObject.opt(name);

		if ((tempValue != null) && (tempValue instanceof JSONObject)) {
			retValue = (JSONObject) tempValue;
		}

		return retValue;
	}

	/**
	 * Gets JSONArray value from the data object based on field name.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name field name.
	 * @return JSONArray field.
	 */
	public static JSONArray getFieldAsJsonArray(JSONObject dataObject, String name) {
		JSONArray retValue = null;
		final Object tempValue = dataObject.opt(name);

		if ((tempValue != null) && (tempValue instanceof JSONArray)) {
			retValue = (JSONArray) tempValue;
		}

		return retValue;
	}

	/**
	 * Gets long value from the data object based on field name.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name field name.
	 * @return Long field.
	 */
	public static Long getFieldAsLong(JSONObject dataObject, String name) {
		Long retValue = null;
		final Object tempValue = dataObject.opt(name);

		// A whole number small enough is parsed as an Integer, and is read as a long as well.
		if ((tempValue != null) && (tempValue instanceof Long || tempValue instanceof Integer)) {
			retValue = ((Number) tempValue).longValue();
		}

		return retValue;
	}

	/**
	 * Gets string value from the data object based on field name.
	 * @param dataObject object to be parsed to retrieve data.
	 * @param name field name.
	 * @return String field, or <code>null</code> if it is missing or blank.
	 */
	public static String getFieldAsString(JSONObject dataObject, String name) {
		String retValue = null;
		final Object tempValue = dataObject.opt(name);

		if ((tempValue != null) && (tempValue instanceof String)) {
			final String temp = (String) tempValue;

			// Blank text is treated as missing, but a non-blank value is returned untrimmed.
			if (temp.trim().length() > 0) {
				retValue = temp;
			}
		}

		return retValue;
	}
}
