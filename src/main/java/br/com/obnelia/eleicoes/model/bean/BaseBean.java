package br.com.obnelia.eleicoes.model.bean;

import java.io.Serializable;

/**
 * Base class for bean objects.
 */
public class BaseBean implements Serializable {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Server error message.
	 */
	private ErrorMessage mErrorMessage = new ErrorMessage();

	/**
	 * Gets the server error message (non <code>null</code>).
	 * @return Server error message object.
	 */
	public ErrorMessage getErrorMessage() {

		return mErrorMessage;
	}

	/**
	 * Check if this bean object features a not <code>null</code> error message.
	 * @return <code>true</code> if there is error or <code>false</code> otherwise.
	 */
	public boolean hasError() {

		// The error message is never null after setErrorMessage, but the null check also covers
		// deserialized instances.
		return ((mErrorMessage != null) && mErrorMessage.hasError());
	}

	/**
	 * Sets the server error message.
	 * @param errorMessage Server error message object.
	 */
	public void setErrorMessage(ErrorMessage errorMessage) {

		// Null is replaced by an empty message so getErrorMessage keeps its non-null contract.
		if (errorMessage == null) {
			mErrorMessage = new ErrorMessage();

		} else {
			mErrorMessage = errorMessage;
		}
	}
}
