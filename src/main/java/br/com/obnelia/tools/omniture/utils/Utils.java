/*
 * Offers a static check that a string is non-null and not blank after trimming.
 */
package br.com.obnelia.tools.omniture.utils;

public final class Utils {

    private Utils() {
    }

    public static boolean isStringNotEmpty(final String string) {
        return string != null && string.trim().length() > 0;
    }
}
