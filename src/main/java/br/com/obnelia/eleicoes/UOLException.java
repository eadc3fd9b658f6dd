package br.com.obnelia.eleicoes;

/**
 * Base checked exception of the application.
 */
public class UOLException extends Exception {

	private static final long serialVersionUID = 1L;

	public UOLException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the stack trace shows the whole failure chain.
	 */
	public UOLException(String message, Throwable t) {
		super(message, t);
	}

}
