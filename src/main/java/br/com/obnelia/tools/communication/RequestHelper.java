package br.com.obnelia.tools.communication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import br.com.obnelia.tools.communication.bean.RequestResponseBean;
import br.com.obnelia.tools.communication.exception.InvalidArgumentException;
import br.com.obnelia.tools.communication.utils.Utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * RequestHelper
 */
public final class RequestHelper {

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (final)
    // -------------------------------------------------------------------------------------------------

    private static final int PARAMETERS_ARRAY_LENGTH = 4;

    private static final String PARAMETER_PLATFORM_KEY = "p";

    private static final String PARAMETER_VERSION_KEY = "v";

    private static final String PARAMETER_RESOLUTION_KEY = "r";

    private static final String PARAMETER_APPLICATION_KEY = "app";

    private static String TAG = RequestHelper.class.getSimpleName();

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (private)
    // -------------------------------------------------------------------------------------------------

    private CommunicationManager mCommunicationManager = null;

    // -------------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------------

    /**
     * Before execute the request will call this method to append new header
     *
     * @param key   -
     * @param value
     * @return
     */
    public final RequestHelper addHeader(String key, String value) {

        // Headers added before createRequest are dropped, because no manager exists yet;
        // createRequest also swaps in a fresh manager.
        if (mCommunicationManager != null) {
            mCommunicationManager.addHeader(key, value);
        }

        return this;
    }

    /**
     * Before execute the request will call this method to append a list of headers
     *
     * @param headers
     * @return
     */
    public final RequestHelper addHeaders(HashMap<String, String> headers) {
        // Unlike addHeader, this has no null check and throws NullPointerException if
        // createRequest has not run yet.
        this.mCommunicationManager.addHeaders(headers);
        return this;
    }

    /**
     * Cancel request
     */
    public final void cancelRequest() {
        // Throws NullPointerException when called before createRequest.
        this.mCommunicationManager.abortRequest();
    }

    /**
     * This method must be called at the step which network operation has been completed
     */
    public final void closeConnection() {
        if (mCommunicationManager != null) {
            mCommunicationManager.closeConnection();
        }
    }

    /**
     * Create a new request
     *
     * @param requestType  -
     * @param parameters
     * @param headers
     * @param url
     * @return
     * @throws CommunicationException
     * @throws InvalidArgumentException
     */
    public final RequestHelper createRequest(RequestType requestType, HashMap<String, String> parameters, HashMap<String, String> headers, String url) throws CommunicationException, InvalidArgumentException {
        return createRequest(requestType, parameters, headers, url, null);
    }

    /**
     * Create a new request, if platformInformation is not null then include platform information in the request parameters
     *
     * @param requestType         -
     * @param parameters
     * @param headers
     * @param url
     * @param platformInformation -
     * @return
     * @throws CommunicationException
     * @throws InvalidArgumentException
     */
    public final RequestHelper createRequest(RequestType requestType, HashMap<String, String> parameters, HashMap<String, String> headers, String url, String[] platformInformation) throws CommunicationException, InvalidArgumentException {
        return createRequest(requestType, parameters, headers, url, platformInformation, null);
    }

    /**
     * Create a new request, if platformInformation is not null then include platform information in the request parameters
     *
     * @param requestType         -
     * @param parameters
     * @param headers
     * @param url
     * @param platformInformation -
     * @return
     * @throws CommunicationException
     * @throws InvalidArgumentException
     */
    public final RequestHelper createRequest(RequestType requestType, HashMap<String, String> parameters, HashMap<String, String> headers, String url, String[] platformInformation, HashMap<String, List<String>> listParameters) throws CommunicationException, InvalidArgumentException {

        // Copying into a new map leaves the caller's map unchanged and lets a null parameters
        // argument behave like an empty one.
        HashMap<String, String> param = new HashMap<String, String>();
        if (parameters != null) {
            param.putAll(parameters);
        }

        // Platform information is applied only when exactly four entries are given, in the order
        // platform, version, resolution, application; any other length is silently ignored.
        if ((platformInformation != null) && (platformInformation.length == PARAMETERS_ARRAY_LENGTH)) {
            // These keys are written after the caller's parameters, so they overwrite any caller
            // entries named "p", "v", "r" or "app".
            param.put(PARAMETER_PLATFORM_KEY, platformInformation[0]);
            param.put(PARAMETER_VERSION_KEY, platformInformation[1]);
            param.put(PARAMETER_RESOLUTION_KEY, platformInformation[2]);
            param.put(PARAMETER_APPLICATION_KEY, platformInformation[3]);
        }

        // Every call replaces the manager, so headers, cookies or a pending request on the
        // previous manager are no longer reachable through this helper.
        this.mCommunicationManager = CommunicationManagerFactory.create();
        this.mCommunicationManager.createRequest(requestType, param, headers, url, listParameters);

        return this;
    }

    /**
     * Execute the previously constructed request
     *
     * @param timeout
     * @return RequestResponseBean -
     * @throws CommunicationException
     * @throws HttpException
     * @throws EOFException           -
     */
    public final RequestResponseBean executeRequest(int timeout) throws CommunicationException, HttpException, EOFException {
        // Requires a prior createRequest; otherwise this throws NullPointerException.
        return this.mCommunicationManager.executeRequest(timeout);
    }

    /**
     * Get a previously setted cookie
     *
     * @param name -
     * @return Object -
     */
    public final Object getCookie(String name) {
        // Requires a prior createRequest, like the other methods that call the manager without a
        // null check.
        return this.mCommunicationManager.getCookie(name);
    }

    /**
     * @return String -
     */
    public final String getScheme() {
        return mCommunicationManager.getScheme();
    }

    /**
     * Receive a RequestResponseBean object from a performed request and return a Bitmap
     * Method will close connection at end
     *
     * @param requestResponseBean -
     * @return Bitmap -
     */
    public final Bitmap processResponseAsBitmap(RequestResponseBean requestResponseBean) {

        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {

            if (requestResponseBean != null) {
                inputStream = requestResponseBean.getStream();
            }

            if (inputStream != null) {
                // Returns null if the bytes cannot be decoded as an image; no exception reaches
                // the caller.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

        } finally {
            // The connection is closed only when a stream was obtained; with a null bean or a null
            // stream, the caller still has to call closeConnection.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // This runs only if closing the stream succeeds; an IOException from close
                    // skips closing the connection.
                    if (mCommunicationManager != null) {
                        mCommunicationManager.closeConnection();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Error closing inputstream: ", e);
                }
            }
        }

        return bitmap;
    }

    /**
     * Receive a RequestResponseBean object from a performed request and return a String
     * Method will close connection at end
     *
     * @param requestResponseBean -
     * @return String -
     * @throws IOException -
     */
    public final String processResponseAsString(RequestResponseBean requestResponseBean) throws IOException {

        InputStream inputStream = null;
        String response = null;

        try {

            if (requestResponseBean != null) {
                inputStream = requestResponseBean.getStream();
            }

            if (inputStream != null) {
                // Lines are trimmed and joined without separators, so the line structure of the
                // body is lost.
                response = Utils.convertToString(inputStream);
            }

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // This runs only if inputStream.close succeeds, the same as in
                    // processResponseAsBitmap.
                    if (mCommunicationManager != null) {
                        mCommunicationManager.closeConnection();
                    }
                } catch (IOException e) {
                    // Close failures are logged and swallowed, so only read errors from
                    // convertToString reach the caller.
                    Log.e(TAG, "Error closing inputstream " + e);
                }
            }
        }

        return response;
    }

    /**
     * Set a cookie that will be used in the next request
     *
     * @param cookie -
     */
    public final void setCookie(Object cookie) {
        // The cookie goes to the current manager, so a later createRequest, which swaps the
        // manager, discards it.
        this.mCommunicationManager.setCookie(cookie);
    }

    // -------------------------------------------------------------------------------------------------
    // Inner and Anonymous Classes
    // -------------------------------------------------------------------------------------------------

    /**
     * HTTP method of a request
     */
    public enum RequestType {
        /**
         * Used as the HTTP method when the manager builds the request.
         */
        GET, POST
    }

}
