/*
 * Checked exception for communication failures, offering the four usual Exception constructors for
 * message and cause.
 */
package br.com.obnelia.tools.communication;

public class CommunicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommunicationException() {
		super();
	}

	public CommunicationException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CommunicationException(String detailMessage) {
		super(detailMessage);
	}

	public CommunicationException(Throwable throwable) {
		super(throwable);
	}

}
