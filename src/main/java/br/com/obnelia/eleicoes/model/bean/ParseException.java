package br.com.obnelia.eleicoes.model.bean;

import br.com.obnelia.eleicoes.UOLException;

/**
 * Checked exception for a response that cannot be parsed into a bean.
 */
public class ParseException extends UOLException {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying error as the cause of the parse failure.
	 */
	public ParseException(String message, Throwable t) {
		super(message, t);
	}

}
