package br.com.obnelia.tools.communication.bean;

import java.io.InputStream;

/**
 * Holds an HTTP status and the response body stream; whoever reads the stream must close it.
 */
public class RequestResponseBean {

    // -------------------------------------------------------------------------------------------------
    // Variables and Constants (private)
    // -------------------------------------------------------------------------------------------------

    private Integer mStatus = null;

    private InputStream mStream = null;

    // -------------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------------

    /**
     * @return the status
     */
    public Integer getStatus() {
        return this.mStatus;
    }

    /**
     * @return InputStream -
     */
    public InputStream getStream() {
        return this.mStream;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Integer status) {
        this.mStatus = status;
    }

    /**
     * @param stream the stream to set
     */
    public void setStream(InputStream stream) {
        this.mStream = stream;
    }

    /**
     * Verify if HTTP response is OK
     *
     * @return boolean -
     */
    public boolean successDefaultHttpResponseCode() {
        if (this.mStatus != null) {
            // Integer division groups codes by hundred, e.g. 204 / 100 = 2, so any code from 200
            // to 299 counts as success.
            int status = this.mStatus / 100;
            if (status == 2) {
                return true;
            }
        }
        // A status that was never set, and so is null, is treated as failure.
        return false;
    }
}
