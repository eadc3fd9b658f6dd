/*
 * Serializable holder of seven string fields about a social-network user (avatar URL, social id,
 * network, source, unique id, user id and name). Each field has a plain getter and setter, starts
 * null and is never validated.
 */
package br.com.obnelia.loginsocial.bean;

import java.io.Serializable;

public class SocialUserBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still be read after compatible changes to
	 * the class; changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 3162101956138443570L;

	private String mAvatarUrl;

	private String mSocialId;

	/**
	 * The network is kept as a String here, unlike the int keys used by SocialBean and
	 * SocialResponseBean.
	 */
	private String mSocialNetwork;

	private String mSource;

	private String mUniqueId;

	private String mUserId;

	private String mUserName;

	public String getAvatarUrl() {
		return mAvatarUrl;
	}

	public String getSocialId() {
		return mSocialId;
	}

	public String getSocialNetwork() {
		return mSocialNetwork;
	}

	public String getSource() {
		return mSource;
	}

	public String getUniqueId() {
		return mUniqueId;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.mAvatarUrl = avatarUrl;
	}

	public void setSocialId(String socialId) {
		this.mSocialId = socialId;
	}

	public void setSocialNetwork(String socialNetwork) {
		this.mSocialNetwork = socialNetwork;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	public void setUniqueId(String uniqueId) {
		this.mUniqueId = uniqueId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}
}
