/*
 * Holds three on/off feature switches, each with an is-getter and a setter and no other logic, and
 * renders all three in one line through toString.
 */
package br.com.obnelia.loginsocial.bean;

/**
 * Bean de configuracao do APISocial
 * 
 * 
 */
public class ConfigApiSocialBean {

	/**
	 * All three flags start true, so a bean that no setter has touched reports every feature
	 * enabled.
	 */
	private boolean mEnableSocialApi = true;
	private boolean mEnableComments = true;
	private boolean mEnableCheckIn = true;

	public boolean isEnableCheckIn() {
		return mEnableCheckIn;
	}

	public boolean isEnableComments() {
		return mEnableComments;
	}

	public boolean isEnableSocialApi() {
		return mEnableSocialApi;
	}

	public void setEnableCheckIn(boolean mEnableCheckIn) {
		this.mEnableCheckIn = mEnableCheckIn;
	}

	public void setEnableComments(boolean enableComments) {
		this.mEnableComments = enableComments;
	}

	public void setEnableSocialApi(boolean enableSocialApi) {
		this.mEnableSocialApi = enableSocialApi;
	}

	@Override
	public String toString() {
		// Reads through the getters, so with defaults the result is SocialAPI=[true]
		// Comment=[true] Checkin=[true].
		String s = "";
		s += "SocialAPI=[" + isEnableSocialApi() + "]";
		s += " Comment=[" + isEnableComments() + "]";
		s += " Checkin=[" + isEnableCheckIn() + "]";

		return s;
	}
}
