package br.com.obnelia.tools.communication;

/**
 * Client for API levels below 9. The application's minimum SDK is above that, so it keeps the
 * HttpURLConnection client's behaviour.
 */
public class HttpClientCommunicationManager extends HttpURLConnectionCommunicationManager {
}
