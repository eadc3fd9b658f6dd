package br.com.obnelia.eleicoes.model.bean;

import java.io.Serializable;

/**
 * Bean representation for polls shown in the application.
 */
public class ResearchPollBean implements Serializable {

	/**
	 * Serial version UID of this bean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Media title.
	 */
	private String mTitle = null;

	/**
	 * Content publish date.
	 */
	private String mPublished = null;

	/**
	 * Content update date.
	 */
	private String mUpdated = null;

	/**
	 * Thumbnail URL.
	 */
	private String mThumbnail = null;

	/**
	 * Reference to the URL for the mobile version.
	 */
	private String mMobileURL = null;

	/**
	 * Reference to the URL for the web version.
	 */
	private String mWebURL = null;

	/**
	 * Gets the mobile URL.
	 * @return URL for the mobile version.
	 */
	public String getMobileURL() {

		return mMobileURL;
	}

	/**
	 * Gets the publish date.
	 * @return Publish date.
	 */
	public String getPublished() {

		return mPublished;
	}

	/**
	 * Gets the thumbnail URL.
	 * @return Thumbnail URL.
	 */
	public String getThumbnail() {

		return mThumbnail;
	}

	/**
	 * Gets the title.
	 * @return Title.
	 */
	public String getTitle() {

		return mTitle;
	}

	/**
	 * Gets the update date.
	 * @return Update date.
	 */
	public String getUpdated() {

		return mUpdated;
	}

	/**
	 * Gets the web URL.
	 * @return URL for the web version.
	 */
	public String getWebURL() {

		return mWebURL;
	}

	/**
	 * Sets the mobile URL.
	 * @param mobileURL URL for the mobile version.
	 */
	public void setMobileURL(String mobileURL) {

		mMobileURL = mobileURL;
	}

	/**
	 * Sets the publish date.
	 * @param published Publish date.
	 */
	public void setPublished(String published) {

		mPublished = published;
	}

	/**
	 * Sets the thumbnail URL.
	 * @param thumbnail Thumbnail URL.
	 */
	public void setThumbnail(String thumbnail) {

		mThumbnail = thumbnail;
	}

	/**
	 * Sets the title.
	 * @param title Title.
	 */
	public void setTitle(String title) {

		mTitle = title;
	}

	/**
	 * Sets the update date.
	 * @param updated Update date.
	 */
	public void setUpdated(String updated) {

		mUpdated = updated;
	}

	/**
	 * Sets the web URL.
	 * @param webURL URL for the web version.
	 */
	public void setWebURL(String webURL) {

		mWebURL = webURL;
	}
}
