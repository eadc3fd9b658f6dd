/*
 * Checked exception signalling bad request parameters; both constructors pass the message, and
 * optionally the cause, on to the superclass.
 */
package br.com.obnelia.eleicoes.model.business;

import br.com.obnelia.eleicoes.UOLException;

public class InvalidParamException extends UOLException {

	private static final long serialVersionUID = 1L;

	public InvalidParamException(String message) {
		super(message);
	}
	
	public InvalidParamException(String message, Throwable t) {
		super(message, t);
	}

}
