/*
 * Extends UolLoginException, so any handler catching the parent also catches this message-less
 * timeout case.
 */
package br.com.obnelia.loginsocial.exceptions;

public class UolLoginTimeoutException extends UolLoginException {
	private static final long serialVersionUID = 2985156961147563208L;
	
	public UolLoginTimeoutException() {
		super();
	}
}
