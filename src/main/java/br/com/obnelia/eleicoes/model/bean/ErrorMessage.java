package br.com.obnelia.eleicoes.model.bean;

import android.text.Html;

import java.io.Serializable;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * Class that isolates the server error message handling. Allows the definition of error messages in different valid
 * answers for the application.
 */
public class ErrorMessage implements Serializable {

	/**
	 * Field error code.
	 */
	private static final String FIELD_ERROR_CODE = "errorCode";

	/**
	 * Field error message.
	 */
	private static final String FIELD_ERROR_MESSAGE = "errorMessage";

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new ErrorMessage from the error fields of the given JSON object.
	 * @param jsonObject Json object that may have the server error message.
	 * @return New ErrorMessage.
	 */
	public static ErrorMessage parse(JSONObject jsonObject) {

		final ErrorMessage errorMessage = new ErrorMessage();

		if (jsonObject != null) {
			// Blank or non-string values yield null and leave the description unset.
			String errorDescription = UtilsParse.getFieldAsString(jsonObject, FIELD_ERROR_MESSAGE);

			if (errorDescription != null) {
				// Strips HTML markup and decodes entities so the text can be shown as plain text.
				errorDescription = Html.fromHtml(errorDescription).toString();
				errorMessage.setErrorDescription(errorDescription);
			}

			// Only an integer JSON value is accepted; a numeric string leaves the code null.
			errorMessage.setErrorCode(UtilsParse.getFieldAsInteger(jsonObject, FIELD_ERROR_CODE));
		}

		// The status code stays 200 here, so a parsed message reports no error from hasError even
		// when an error code was found.
		return errorMessage;
	}

	/**
	 * Description of the error.
	 */
	private String mErrorDescription = null;

	/**
	 * Error code.
	 */
	private Integer mErrorCode = null;

	/**
	 * Status code from server message. Must be a valid HTTP code.
	 */
	private int mStatusCode = HttpStatus.SC_OK;

	/**
	 * Constructs the error message with no error information and final status code equals to 200 (OK).
	 */
	public ErrorMessage() {

		mErrorDescription = null;
		mStatusCode = HttpStatus.SC_OK;
		mErrorCode = null;
	}

	/**
	 * Constructs the error message with the specified status code and description. For HTTP status code values, see
	 * {@link org.apache.http.HttpStatus}.
	 * @param httpStatusCode The HTTP status code from server message (for instance 200 (OK) or 404 (NOT FOUND)).
	 * @param errorDescription The error description to be displayed for the user.
	 */
	public ErrorMessage(int httpStatusCode, String errorDescription) {

		mErrorDescription = errorDescription;
		// The error code is left null by this constructor.
		mStatusCode = httpStatusCode;
	}

	/**
	 * Gets the error code.
	 * @return Error code.
	 */
	public Integer getErrorCode() {

		return mErrorCode;
	}

	/**
	 * Gets the error description.
	 * @return Error description.
	 */
	public String getErrorDescription() {

		return mErrorDescription;
	}

	/**
	 * Gets the HTTP status code. For HTTP status code values, see {@link org.apache.http.HttpStatus}.
	 * @return HTTP status code.
	 */
	public int getStatusCode() {

		return mStatusCode;
	}

	/**
	 * Check if this error message object features an error fail. Please note that only the HTTP code status will
	 * be verified. Some content errors may result in no-error results.
	 * @return <code>true</code> if there is error or <code>false</code> otherwise.
	 */
	public boolean hasError() {

		// Any status other than 200, including other 2xx codes, counts as an error.
		return (mStatusCode != HttpStatus.SC_OK);
	}

	/**
	 * Sets the error code.
	 * @param errorCode Error code.
	 */
	public void setErrorCode(Integer errorCode) {

		mErrorCode = errorCode;
	}

	/**
	 * Sets the error message to be displayed for the user.
	 * @param errorDescription Error message to be displayed for the user.
	 */
	public void setErrorDescription(String errorDescription) {

		mErrorDescription = errorDescription;
	}

	/**
	 * Sets the HTTP status code. For HTTP status code values, see {@link org.apache.http.HttpStatus}.
	 * @param statusCode HTTP status code.
	 */
	public void setStatusCode(int statusCode) {

		mStatusCode = statusCode;
	}
}
