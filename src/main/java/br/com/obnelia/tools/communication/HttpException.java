/*
 * Exception for HTTP responses that are not handled as success, carrying the status and stream in
 * a RequestResponseBean.
 */
package br.com.obnelia.tools.communication;

import br.com.obnelia.tools.communication.bean.RequestResponseBean;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;
	private RequestResponseBean mRequestResponse = null;
	
	public HttpException(String message, RequestResponseBean requestResponse) {
		super(message);
		mRequestResponse = requestResponse;
	}

	public RequestResponseBean getRequestResponse() {
		
		// Lazily substitutes an empty bean, so callers never receive null.
		if (mRequestResponse == null) {
			
			mRequestResponse = new RequestResponseBean();
		}
		
		return mRequestResponse;
	}
	
}
