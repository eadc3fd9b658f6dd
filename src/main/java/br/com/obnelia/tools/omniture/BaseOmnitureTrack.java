package br.com.obnelia.tools.omniture;

import android.net.Uri;

import br.com.obnelia.tools.omniture.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serializable, so the parameter map must stay a serializable map of strings.
 */
public abstract class BaseOmnitureTrack implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Non-accented characters in portuguese are defined using a locale-specific
	 * conversion. So we need to have a portuguese Locale to do conversions.
	 */
	private static final Locale LOCALE_VALUE = new Locale("pt", "BR");

	/**
	 * The parameters to be added in the final Omniture URL
	 */
	private Map<String, String> mParameters = new HashMap<String, String>();

	/**
	 * Cleans up a value string.
	 * The following operations are performed:
	 * <ul>
	 * <li>all characters are converted to lower case,</li>
	 * <li>the prefixes "http://" and "https://" are removed (if present),</li>
	 * <li>replaces all accents with simple char.</li>
	 * </ul>
	 * 
	 * @param value
	 *            the string being adjusted. If null, this method returns null.
	 * @return an adjusted string.
	 */
	private String adjustValue(String value) {
		return value == null ? null : value.toLowerCase(LOCALE_VALUE)
				.replaceAll("http://", "").replaceAll("https://", "")
				.replaceAll("[àáâãä]", "a").replaceAll("[èéêë]", "e")
				.replaceAll("[ìíîï]", "i").replaceAll("[òóôõö]", "o")
				.replaceAll("[ùúûü]", "u").replaceAll("[ç]", "c")
				.replaceAll("[^a-zA-Z0-9:;,_\\. \\-\\?]", "");
	}

	/**
	 * Getter for a parameter value
	 * 
	 * @param parameterName
	 *            the name of the parameter to be retrieved
	 * @return the value of the parameter
	 */
	public String getParameter(String parameterName) {
		return mParameters != null && Utils.isStringNotEmpty(parameterName)
				&& mParameters.containsKey(parameterName) ? mParameters
				.get(parameterName) : null;
	}

	/**
	 * Generates the Omniture URL
	 * 
	 * @param baseUrl
	 *            the base URL used for the Omnitures
	 * @return the final url to be consumed as the Omniture
	 */
	public String getURL(String baseUrl) {
		Uri.Builder url = Uri.parse(baseUrl).buildUpon();

		// Keys and values are both cleaned, so two keys that clean to the same text are both
		// appended as repeated query parameters.
		if (mParameters != null && mParameters.entrySet() != null) {
			for (Map.Entry<String, String> parameter : mParameters.entrySet()) {
				if (parameter != null
						&& Utils.isStringNotEmpty(parameter.getKey())
						&& Utils.isStringNotEmpty(parameter.getValue())) {
					// Empty keys or values are skipped, so a parameter never appears with an empty
					// value.
					url.appendQueryParameter(adjustValue(parameter.getKey()),
							adjustValue(parameter.getValue()));
				}
			}
		}
		return url.toString();
	}

	/**
	 * Adds the given parameters (if not null) to the parameters of this track.
	 * 
	 * @param parameters
	 *            A collections of parameters.
	 */
	public void mergeParameters(HashMap<String, String> parameters) {
		if (mParameters != null && parameters != null) {
			// Incoming values win over the track's own for the same key, and the merge is
			// permanent on this track.
			mParameters.putAll(parameters);
		}
	}

	/**
	 * Setter for the parameter value
	 * 
	 * @param parameterName
	 *            the name of the parameter to be set
	 * @param parameterValue
	 *            value of the parameter
	 */
	public void setParameter(String parameterName, String parameterValue) {
		// An empty name or value is ignored, so an existing value cannot be cleared this way.
		if (mParameters != null && Utils.isStringNotEmpty(parameterName)
				&& Utils.isStringNotEmpty(parameterValue)) {
			mParameters.put(parameterName, parameterValue);
		}
	}
}
