/*
 * Carries login settings: several URLs, the title and text of an error alert and of a timeout
 * alert, and a request timeout. Each has a plain getter and setter with no checks. The string
 * fields start null and nothing here fills defaults or validates a URL, so callers must handle
 * null.
 */
package br.com.obnelia.loginsocial.bean;

/**
 * Bean de configuracao do LoginSocial
 * 
 * 
 */
public class ConfigLoginSocialBean {

	private String mCmmLoginUrl;
	private String mErrorAlertText;
	private String mErrorAlertTitle;
	/**
	 * Starts at -1, unlike the string fields which start null, so a caller can tell that the
	 * timeout was never set from any value it would normally store.
	 */
	private int mRequestTimeout = -1;
	private String mSocialLoginURL;
	private String mSocialLogoutURL;
	private String mStartSessionURL;
	private String mTimeoutAlertText;
	private String mTimeoutAlertTitle;

	public String getCmmLoginUrl() {
		return mCmmLoginUrl;
	}

	public String getErrorAlertText() {
		return mErrorAlertText;
	}

	public String getErrorAlertTitle() {
		return mErrorAlertTitle;
	}

	public int getRequestTimeout() {
		return this.mRequestTimeout;
	}

	public String getSocialLoginURL() {
		return mSocialLoginURL;
	}

	public String getSocialLogoutURL() {
		return mSocialLogoutURL;
	}

	public String getStartSessionURL() {
		return mStartSessionURL;
	}

	public String getTimeoutAlertText() {
		return mTimeoutAlertText;
	}

	public String getTimeoutAlertTitle() {
		return mTimeoutAlertTitle;
	}

	public void setCmmLoginUrl(String cmmLoginUrl) {
		this.mCmmLoginUrl = cmmLoginUrl;
	}

	public void setErrorAlertText(String errorAlertText) {
		this.mErrorAlertText = errorAlertText;
	}

	public void setErrorAlertTitle(String errorAlertTitle) {
		this.mErrorAlertTitle = errorAlertTitle;
	}

	/**
	 * Accepts any int, including zero and negatives, without checking it; the value is returned
	 * unchanged by getRequestTimeout.
	 */
	public void setRequestTimeout(int requestTimeout) {
		this.mRequestTimeout = requestTimeout;
	}

	public void setSocialLoginURL(String socialLoginURL) {
		this.mSocialLoginURL = socialLoginURL;
	}

	public void setSocialLogoutURL(String socialLogoutURL) {
		this.mSocialLogoutURL = socialLogoutURL;
	}

	public void setStartSessionURL(String startSessionURL) {
		this.mStartSessionURL = startSessionURL;
	}

	public void setTimeoutAlertText(String timeoutAlertText) {
		this.mTimeoutAlertText = timeoutAlertText;
	}

	public void setTimeoutAlertTitle(String timeoutAlertTitle) {
		this.mTimeoutAlertTitle = timeoutAlertTitle;
	}
}
