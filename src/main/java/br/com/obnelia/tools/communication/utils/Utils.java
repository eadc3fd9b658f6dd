/*
 * Static helpers for building request URLs and reading responses. buildURL adds single-value and
 * then multi-value query parameters to a base URL through Uri.Builder, dropping blank entries.
 * convertToString reads a response stream into one string, which is how RequestHelper turns a
 * response body into text. encodeUrl percent-encodes only spaces and curly braces, and the two
 * blank tests treat whitespace-only strings as empty.
 */
package br.com.obnelia.tools.communication.utils;

import android.net.Uri;
import android.util.Log;

import br.com.obnelia.tools.communication.exception.InvalidArgumentException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utils
 */
public final class Utils {

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (final)
    // -------------------------------------------------------------------------------------------------

    private static final String OPEN_CURLY_BRACES = "{";

    /**
     * Each character constant is paired with its percent-encoded form for use in encodeUrl.
     */
    private static final String OPEN_CURLY_BRACES_URL_ENCODE = "%7B";

    private static final String CLOSE_CURLY_BRACES = "}";

    private static final String CLOSE_CURLY_BRACES_URL_ENCODE = "%7D";

    private static final String SPACE_CHAR = " ";

    private static final String SPACE_CHAR_URL_ENCODE = "%20";

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (private)
    // -------------------------------------------------------------------------------------------------

    private static String TAG = Utils.class.getSimpleName();

    // -------------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------------

    /**
     * Construct a url using a base url and a map of parameters
     *
     * @param url
     * @param parameters
     * @param listParameters
     * @return
     * @throws InvalidArgumentException
     */
    public static String buildURL(String url, HashMap<String, String> parameters, HashMap<String, List<String>> listParameters) throws InvalidArgumentException {

        // A URL of only whitespace, such as "  ", is rejected the same way as null.
        if (isStringEmpty(url)) {
            throw new InvalidArgumentException("Empty or null url");
        }

        // buildUpon keeps any query already in the URL, so new parameters are added after it.
        Uri.Builder builder = Uri.parse(url).buildUpon();

        if ((parameters != null) && (parameters.entrySet() != null)) {

            for (Map.Entry<String, String> param : parameters.entrySet()) {

                // Entries with a blank key or value are skipped without error. For example,
                // {"q":"", "p":"x"} adds only p=x. The order follows HashMap iteration, not
                // insertion order.
                if ((param != null) && (isStringNotEmpty(param.getKey())) && (isStringNotEmpty(param.getValue()))) {
                    builder = builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }

        if ((listParameters != null) && (listParameters.entrySet() != null)) {

            for (Map.Entry<String, List<String>> param : listParameters.entrySet()) {

                // Each list value is added under the same key, so {"id":["1","2"]} gives
                // id=1&id=2, and an empty list adds nothing.
                if ((param != null) && (isStringNotEmpty(param.getKey())) && (param.getValue() != null)) {

                    for (String value : param.getValue()) {
                        builder = builder.appendQueryParameter(param.getKey(), value);
                    }
                }
            }
        }

        // appendQueryParameter has already encoded the keys and values, so this returns the
        // encoded URL.
        return builder.toString();
    }

    /**
     * Receives an inputstream and convert the content to string
     *
     * @param inputStream -
     * @return String
     * @throws IOException
     */
    public static String convertToString(InputStream inputStream) throws IOException {
        BufferedReader br = null;
        try {
            // No charset is given, so the bytes are decoded with the platform default charset.
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Each line is trimmed, blank lines are dropped, and the rest are joined with no
                // separator. For example, " a \n\n b " becomes "ab".
                line = line.trim();
                if ((line != null) && (line.length() > 0)) {
                    sb.append(line);
                }
            }
            // An empty stream yields "", not null.
            return sb.toString();
        } finally {
            if (br != null) {
                try {
                    // Closing the reader also closes the wrapped input stream.
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing buffered reader", e);
                }
            }
        }
    }

    /**
     * Encode some chars to a percentage format
     *
     * @param url
     * @return
     */
    public static String encodeUrl(String url) {
        // For example, "a {b}" becomes "a%20%7Bb%7D". No output contains a space or a brace, so
        // the order of the three replacements does not change the result.
        url = url.replace(SPACE_CHAR, SPACE_CHAR_URL_ENCODE);
        url = url.replace(OPEN_CURLY_BRACES, OPEN_CURLY_BRACES_URL_ENCODE);
        url = url.replace(CLOSE_CURLY_BRACES, CLOSE_CURLY_BRACES_URL_ENCODE);

        return url;
    }

    /**
     * Test a string verifying if is empty or null
     *
     * @param str
     * @return boolean -
     */
    public static boolean isStringEmpty(String str) {
        // trim removes all characters up to U+0020, so "\t\n" also counts as empty.
        return ((str == null) || (str.trim().length() == 0));
    }

    /**
     * Test a string verifying if is filled
     *
     * @param str
     * @return boolean -
     */
    public static boolean isStringNotEmpty(String str) {
        // Always the exact opposite of isStringEmpty for the same input.
        return ((str != null) && (str.trim().length() > 0));
    }

    // -------------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------------

    private Utils() {
    }

}
