/*
 * A serializable string-to-string property bag whose map is created only on the first setProperty
 * call.
 */
package br.com.obnelia.loginsocial.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GenericBean implements Serializable {

	private static final long serialVersionUID = -8101626605027592384L;

	private Map<String, String> mProperties = null;

	public String getProperty(String key) {
		// Returns the empty string, never null, both for a missing key and when no property was
		// ever set.
		if (mProperties != null && mProperties.containsKey(key)) {
			return mProperties.get(key);
		}
		return "";
	}

	public void setProperty(String key, String value) {
		if (mProperties == null) {
			mProperties = new HashMap<String, String>();
		}

		// Blank or null values are ignored and stored values are trimmed: setProperty(k, "  x ")
		// stores "x", while setProperty(k, "  ") leaves any earlier value for k in place.
		if (value != null && value.trim().length() > 0) {
			mProperties.put(key, value.trim());
		}
	}
}
