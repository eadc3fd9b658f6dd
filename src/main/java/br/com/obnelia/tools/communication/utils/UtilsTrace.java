/*
 * Request tracing hooks that take a tag and either an HttpClient request or an HttpURLConnection.
 * Both overloads have empty bodies, so calling them does nothing.
 */
package br.com.obnelia.tools.communication.utils;

import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Used only through its static methods; the private constructor blocks instances.
 */
public final class UtilsTrace {

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (private)
    // -------------------------------------------------------------------------------------------------

    private static final String LOG_TAG = UtilsTrace.class.getSimpleName();

    /**
     * Enable Debug Logs
     */
    private static final boolean ENABLE_TRACK_REQUESTS = false;

    // -------------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------------

    public static void printRequest(String tag, HttpRequestBase request) {
    }

    /**
     * Same as the HttpClient overload, but for connections opened with HttpURLConnection.
     */
    public static void printRequest(String tag, HttpURLConnection request) {
    }

    // -------------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------------

    private UtilsTrace() {
    }

}
