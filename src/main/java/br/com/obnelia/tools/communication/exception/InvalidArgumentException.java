package br.com.obnelia.tools.communication.exception;

/**
 * Checked exception thrown when a required argument, such as the URL in Utils.buildURL, is empty
 * or missing.
 */
public class InvalidArgumentException extends Exception {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <code>InvalidArgumentException</code>.
     */
    public InvalidArgumentException() {
        super();
    }

    /**
     * Constructs an <code>InvalidArgumentException</code> with the specified message.
     *
     * @param message - detail message
     */
    public InvalidArgumentException(final String message) {
        super(message);
    }

    /**
     * Constructs an <code>InvalidArgumentException</code> with the specified message and cause.
     *
     * @param message - detail message
     * @param cause   - cause <code>Throwable</code>
     */
    public InvalidArgumentException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
