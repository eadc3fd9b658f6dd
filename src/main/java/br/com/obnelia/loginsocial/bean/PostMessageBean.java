/*
 * Mutable holder of five strings (title, description, content, URL and reply id) with plain
 * accessors and no validation; every field starts null.
 */
package br.com.obnelia.loginsocial.bean;

public class PostMessageBean {
	private String mTitle;
	private String mDescription;
	private String mContent;
	private String mUrl;
	private String mReplyId;

	public String getContent() {
		return mContent;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getReplyId() {
		return mReplyId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	/**
	 * The parameter is named commentId, but the value is stored as the reply id and read back by
	 * getReplyId.
	 */
	public void setReplyId(String commentId) {
		this.mReplyId = commentId;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

}
