/*
 * Treats null, blank, "{}", "[]" and exactly "null" as empty; " null " counts as non-empty.
 */
package br.com.obnelia.loginsocial.utils;

public class UtilString {
	
	public static boolean isStringNotEmpty(String value) {
		return value != null && value.trim().length() > 0 
				&& !value.equals("null") && !value.trim().equals("{}") 
				&& !value.trim().equals("[]");
	}

}
