/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package br.com.obnelia.loginsocial.exceptions;

public class UolLoginException extends Exception {
	private static final long serialVersionUID = 3977502894288164736L;

	public UolLoginException() {
		super();
	}
}
