package br.com.obnelia.eleicoes.model.bean;

import android.content.res.Resources;

import br.com.obnelia.eleicoes.R;

import java.io.Serializable;

/**
 * Bean representing a message to be sent through any social network service.
 */
public class PostMessageBean implements Serializable {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Subject title.
	 */
	private String mEmailTitle = null;

	/**
	 * Message title.
	 */
	private String mTitle = null;

	/**
	 * Message description.
	 */
	private String mDescription = null;

	/**
	 * Message content.
	 */
	private String mContent = null;

	/**
	 * Message URL.
	 */
	private String mUrl = null;

	/**
	 * Gets the message content about the entry.
	 * @return Message content about the entry.
	 */
	public String getContent() {
		return mContent;
	}

	/**
	 * Gets the message description.
	 * @return Message description.
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * Gets the message for email.
	 * @param res Project resources.
	 * @return Message to be sent in email.
	 */
	public String getEmailBody(Resources res) {
		// The email body uses the title and URL; mEmailTitle is only used for the subject.
		return res.getString(R.string.social_network_mail_message, mTitle, mUrl);
	}

	/**
	 * Gets the message subject for email.
	 * @param res Project resources.
	 * @return Subject that will be shown in email.
	 */
	public String getEmailTitle(Resources res) {
		return res.getString(R.string.social_network_mail_subject, mEmailTitle);
	}

	/**
	 * Gets the message for Facebook service.
	 * @param res Project resources.
	 * @return Message to be posted in Facebook.
	 */
	public String getFacebookMessage(Resources res) {
		return res.getString(R.string.social_network_facebook_message, mTitle);
	}

	/**
	 * Gets the message title.
	 * @return Message title.
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Gets the message for Twitter service.
	 * @param res Project resources.
	 * @return Message to be tweeted.
	 */
	public String getTwitterMessage(Resources res) {
		return res.getString(R.string.social_network_twitter_message, mTitle, mUrl);
	}

	/**
	 * Gets the item URL.
	 * @return Item URL.
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * Gets the message to be sent to Whatsapp.
	 * @param res Project resources.
	 * @return Whatsapp message.
	 */
	public String getWhatsApp(Resources res) {
		return res.getString(R.string.social_network_whatsapp_message, mTitle, mUrl);
	}

	/**
	 * Sets the message content.
	 * @param content Message content.
	 */
	public void setContent(String content) {
		mContent = content;
	}

	/**
	 * Sets the message description.
	 * @param description Message description.
	 */
	public void setDescription(String description) {
		mDescription = description;
	}

	/**
	 * Sets the email title.
	 * @param emailTitle Message email title.
	 */
	public void setEmailTitle(String emailTitle) {
		this.mEmailTitle = emailTitle;
	}

	/**
	 * Sets the message title.
	 * @param title Message title.
	 */
	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * Sets the URL of all services for the entry.
	 * @param url Item URL.
	 */
	public void setUrl(String url) {
		mUrl = url;
	}
}
