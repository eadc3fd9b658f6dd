package br.com.obnelia.tools.omniture;

/**
 * Wraps exceptions thrown from Omniture Manager in order to keep the same request and response format,
 * allowing custom implementations to process the errors and the results in an unified way.
 */
public class OmnitureException extends Exception {

	/**
	 * Constant for serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor that handles a message and a thrown exception
	 * 
	 * @param message
	 *            the message to be exhibited
	 * @param e
	 *            the caught exception
	 */
	public OmnitureException(String message, Exception e) {
		// Keeps the original exception as the cause so its stack trace is not lost.
		super(message, e);
	}
}
