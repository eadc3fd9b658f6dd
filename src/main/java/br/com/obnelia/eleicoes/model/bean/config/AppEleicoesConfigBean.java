/*
 * Builds the app configuration from a JSONObject through the static parse method, which reads an
 * integer, several boolean flags and two Comscore strings that are passed through
 * Comscore.decrypt. The fields are boxed so that a missing key stays null, and each getter
 * substitutes a default in that case: 5 for home blogs, true for every flag, and placeholder text
 * for the two strings. The int and boolean getters write their default back into the field, while
 * the string getters leave it null. The setters let callers change values after parsing, and a
 * null restores the default on the next get.
 */
package br.com.obnelia.eleicoes.model.bean.config;

import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;
import br.com.obnelia.eleicoes.utils.comscore.Comscore;

import java.io.Serializable;

import org.json.JSONObject;

public class AppEleicoesConfigBean implements Serializable {

	/**
	 * JSON keys read by parse; the two Comscore string values arrive encrypted.
	 */
	private static final String FIELD_SOCIAL_ACTIONS_FACEBOOK_ENABLED = "social-actions-facebook-enabled";

	private static final String FIELD_HOME_BLOGS = "home-blogs";

	private static final long serialVersionUID = 1L;
	private static final String FIELD_SOCIAL_ACTIONS_ENABLED = "social-actions-enabled";
	private static final String FIELD_SOCIAL_ACTIONS_WHATSAPP_ENABLED = "social-actions-whatsapp-enabled";
	private static final String FIELD_SOCIAL_ACTIONS_EMAIL_ENABLED = "social-actions-email-enabled";
	private static final String FIELD_SOCIAL_ACTIONS_TWITTER_ENABLED = "social-actions-twitter-enabled";

	private static final String FIELD_CUSTOMER_C2 = "comscore-customer-c2";
	private static final String FIELD_COMSCORE_ENABLED = "comscore";
	private static final String FIELD_PUBLISHER_SECRET = "comscore-publisher-secret";

	/*
	 * class fields
	 */
	private Integer mHomeBlogs = null;
	private Boolean mSocialActionsEnabled = null;
	private Boolean mSocialActionsWhatsappEnabled = null;
	private Boolean mSocialActionsFacebookEnabled = null;
	private Boolean mSocialActionsTwitterEnabled = null;
	private Boolean mSocialActionsEmailEnabled = null;

	private Boolean mComscoreEnabled = null;
	private String mComscoreCustomerC2 = null;
	private String mComscorePublisherSecret = null;

	/**
	 * Decrypts only when a value is present, so a missing key stays null and the getter falls back
	 * to its placeholder instead of decrypting nothing.
	 */
	private static String getComscoreCrypted(JSONObject json, String field) {
		String value = UtilsParse.getFieldAsString(json, field);

		if(value != null)
			value = Comscore.decrypt(value);

		return value;
	}

	/**
	 * Each field is read on its own, so a missing key affects only that field; only a null json
	 * aborts with InvalidParamException.
	 */
	public static AppEleicoesConfigBean parse(JSONObject json) throws InvalidParamException{
		if(json == null)
			throw new InvalidParamException("json object is null");

		AppEleicoesConfigBean bean = new AppEleicoesConfigBean();
		bean.setHomeBlogs(UtilsParse.getFieldAsInteger(json, FIELD_HOME_BLOGS));
		bean.setSocialActionsEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_SOCIAL_ACTIONS_ENABLED));
		bean.setSocialActionsEmailEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_SOCIAL_ACTIONS_EMAIL_ENABLED));
		bean.setSocialActionsFacebookEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_SOCIAL_ACTIONS_FACEBOOK_ENABLED));
		bean.setSocialActionsTwitterEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_SOCIAL_ACTIONS_TWITTER_ENABLED));
		bean.setSocialActionsWhatsappEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_SOCIAL_ACTIONS_WHATSAPP_ENABLED));

		bean.setComscoreEnabled(UtilsParse.getFieldAsBoolean(json, FIELD_COMSCORE_ENABLED));
		// Decryption happens once here, so the getters return the decrypted text without further
		// work.
		bean.setComscoreCustomerC2(getComscoreCrypted(json, FIELD_CUSTOMER_C2));
		bean.setComscorePublisherSecret(getComscoreCrypted(json, FIELD_PUBLISHER_SECRET));

		return bean;
	}

	public String getComscoreCustomerC2() {

		if(mComscoreCustomerC2 == null){
			// The placeholder is returned but not stored, so the field stays null and parse output
			// can still be told apart.
			return "YOUR_COMSCORE_CUSTOMER_C2";

		}

		return mComscoreCustomerC2;
	}

	public boolean getComscoreEnabled() {
		if(mComscoreEnabled == null){
			// The default is stored, so later calls return true without this check, until a setter
			// passes null again.
			mComscoreEnabled = true;
		}

		return mComscoreEnabled;
	}

	public String getComscorePublisherSecret() {

		if(mComscorePublisherSecret == null){
			return "YOUR_COMSCORE_PUBLISHER_SECRET";

		}

		return mComscorePublisherSecret;
	}

	public int getHomeBlogs() {

		if(mHomeBlogs == null){
			// Example: JSON without "home-blogs" gives a null field, so the first call stores and
			// returns 5.
			mHomeBlogs = 5;
		}

		return mHomeBlogs;
	}

	public boolean getSocialActionsEmailEnable() {
		if(mSocialActionsEmailEnabled == null){
			mSocialActionsEmailEnabled = true;
		}

		return mSocialActionsEmailEnabled;
	}

	public boolean getSocialActionsEnabled() {
		if(mSocialActionsEnabled == null){
			mSocialActionsEnabled = true;
		}

		return mSocialActionsEnabled;
	}

	public boolean getSocialActionsFacebookEnabled() {
		if(mSocialActionsFacebookEnabled == null){
			mSocialActionsFacebookEnabled = true;
		}

		return mSocialActionsFacebookEnabled;
	}

	public boolean getSocialActionsTwitterEnabled() {
		if(mSocialActionsTwitterEnabled == null){
			mSocialActionsTwitterEnabled = true;
		}

		return mSocialActionsTwitterEnabled;
	}

	public boolean getSocialActionsWhatsappEnabled() {
		if(mSocialActionsWhatsappEnabled == null){
			mSocialActionsWhatsappEnabled = true;
		}

		return mSocialActionsWhatsappEnabled;
	}

	/**
	 * Private, so the home blog count can change only through parse, unlike the public setters
	 * below.
	 */
	private void setHomeBlogs(Integer homeBlogs) {
		mHomeBlogs = homeBlogs;
	}

	public void setComscoreCustomerC2(String comscoreCustomerC2) {
		mComscoreCustomerC2 = comscoreCustomerC2;
	}

	public void setComscoreEnabled(Boolean comscoreEnabled) {
		mComscoreEnabled = comscoreEnabled;
	}

	public void setComscorePublisherSecret(String comscorePublisherSecret) {
		mComscorePublisherSecret = comscorePublisherSecret;
	}

	public void setSocialActionsEmailEnabled(Boolean socialActionsEmailEnabled) {
		mSocialActionsEmailEnabled = socialActionsEmailEnabled;
	}

	public void setSocialActionsEnabled(Boolean socialActionsEnabled) {
		mSocialActionsEnabled = socialActionsEnabled;
	}

	public void setSocialActionsFacebookEnabled(Boolean socialActionsFacebookEnabled) {
		mSocialActionsFacebookEnabled = socialActionsFacebookEnabled;
	}

	public void setSocialActionsTwitterEnabled(Boolean socialActionsTwitterEnabled) {
		mSocialActionsTwitterEnabled = socialActionsTwitterEnabled;
	}

	public void setSocialActionsWhatsappEnabled(Boolean socialActionsWhatsappEnabled) {
		mSocialActionsWhatsappEnabled = socialActionsWhatsappEnabled;
	}
}
