package br.com.obnelia.tools.communication;

import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.communication.bean.RequestResponseBean;
import br.com.obnelia.tools.communication.exception.InvalidArgumentException;

import java.io.EOFException;
import java.util.HashMap;
import java.util.List;

/**
 * HTTP client abstraction. Its methods return this so calls can be chained, and a request is built
 * with createRequest before executeRequest is called.
 */
public interface CommunicationManager {

	
	/**
	 * These constants are joined into query strings of the form ?a=1&b=2.
	 */
	public final String URL_FIRST_PARAMETER = "?";
	
	public final String URL_OTHER_PARAMETERS = "&";
	
	public final String URL_PARAMETER_VALUE = "=";
	
	public static final int HTTPS_PORT = 443;
	
	public static final String HTTPS_PROTOCOL = "https";
	
	public static final int HTTP_PORT = 80;
	
	public static final String HTTP_PROTOCOL = "http";
	
	public static final String CHARSET_TYPE = "UTF-8";
	
	
	
	/**
	 * Defines the scheme (protocol) in use
	 * @return scheme
	 */
	String getScheme();

	/**
	 * Add a list of header to the request.
	 * @param headers list of headers
	 * @return CommunicationManager concrete class
	 */
	public CommunicationManager addHeaders(HashMap<String, String> headers);

	/**
	 * Add a header to the request
	 * @param key header key
	 * @param value header value
	 * @return CommunicationManager concrete class
	 */
	public CommunicationManager addHeader(String key, String value);

	/**
	 * Creates a HttpRequest object with the proper data
	 * @param requestType type of request.
	 * @param parameters request parameters.
	 * @param headers request headers.
	 * @param url server URL.
	 * @param multiParameters request multiple parameters for one key.
	 * @return CommunicationManager concrete class
	 * @throws CommunicationException
	 * @throws InvalidArgumentException
	 */
	public CommunicationManager createRequest(final RequestType requestType, final HashMap<String, String> parameters, final HashMap<String, String> headers, final String url,
			final HashMap<String, List<String>> multiParameters) throws CommunicationException, InvalidArgumentException;

	/**
	 * Closes any open streams and drops the connection. It is used to cancel a request that is
	 * still running.
	 */
	public void abortRequest();
	
	/**
	 * Sends the request.
	 * @param timeout connection timeout
	 * @return RequestResponseBean with response status and stream.
	 * @throws CommunicationException
	 * @throws HttpException
	 * @throws EOFException
	 */
	public RequestResponseBean executeRequest(int timeout) throws CommunicationException, HttpException, EOFException;
	
	/**
	 * Close the connection
	 */
	public void closeConnection();
	
	/**
	 * Set a previously saved cookie
	 * @param cookie previously save cookie.
	 */
	public void setCookie(Object cookie);
	
	/**
	 * Returns the cookie from the request.
	 * @param key if key is not null, search for the cookie that contains "key" value.
	 * @return cookie.
	 */
	public Object getCookie(String key);
}
