package br.com.obnelia.eleicoes.model.bean;

import br.com.obnelia.eleicoes.utils.UtilString;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that defines structure for generic JSON content.
 */
public class GenericBean implements Serializable {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = -8101626605027592384L;

	/**
	 * Map of properties depending on the context.
	 */
	private Map<String, String> mProperties = null;

	/**
	 * Gets a property value.
	 * @param name Property name.
	 * @return Property value, or an empty string if the property is not set.
	 */
	public String getProperty(final String name) {

		// Missing names and a map never written to both give an empty string, so callers cannot
		// tell unset from empty.
		if ((mProperties != null) && mProperties.containsKey(name)) {
            return mProperties.get(name);
            
		} else {
		    return "";
		}
	}

	/**
	 * Sets a property value (trimmed). Empty values are ignored.
	 * @param name Property name.
	 * @param value Property value.
	 */
	public void setProperty(final String name, final String value) {

		if (mProperties == null) {
			mProperties = new HashMap<String, String>();
		}

		// Null or empty values are not stored, and an earlier value for the same name is kept.
		if (UtilString.isStringNotEmpty(value)) {
			mProperties.put(name, value.trim());
		}
	}
}
