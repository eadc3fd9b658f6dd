package br.com.obnelia.eleicoes.model.bean;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.ListItemType;

import java.io.Serializable;

/**
 * Item bean for blog details.
 */
public class BlogDetailsItem implements Serializable {

	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reference to the URL for the mobile version.
	 */
	private String mMobileURL = null;

	/**
	 * Reference to the URL for the web version.
	 */
	private String mWebURL = null;

	/**
	 * Blog entry ID.
	 */
	private String mSubjectID = null;

	/**
	 * Number of total comments.
	 */
	private String mTotalComments = null;

	/**
	 * Item type.
	 */
	private ItemType mType = ItemType.BLOG;

	/**
	 * List item type.
	 */
	private ListItemType mItemType = ListItemType.LIST_ITEM;

	/**
	 * Blog title.
	 */
	private String mTitle = null;

	/**
	 * Gets the item type.
	 * @return List item type.
	 */
	public ListItemType getItemType() {

		return mItemType;
	}

	/**
	 * Gets the mobile URL.
	 * @return URL for mobile version of the blog entry.
	 */
	public String getMobileURL() {

		return mMobileURL;
	}

	/**
	 * Gets the ID for the blog entry.
	 * @return ID for the blog entry.
	 */
	public String getSubjectID() {

		return mSubjectID;
	}

	/**
	 * Gets the blog entry title.
	 * @return Blog entry title.
	 */
	public String getTitle() {

		return mTitle;
	}

	/**
	 * Gets the number of total comments for this blog entry.
	 * @return Number of comments.
	 */
	public String getTotalComments() {

		return mTotalComments;
	}

	/**
	 * Gets the type of this blog entry.
	 * @return Blog entry type.
	 */
	public ItemType getType() {

		return mType;
	}

	/**
	 * Gets the Web URL.
	 * @return URL for web version of the blog entry.
	 */
	public String getWebURL() {

		return mWebURL;
	}

	/**
	 * Sets the item type.
	 * @param itemType List item type.
	 */
	public void setItemType(ListItemType itemType) {

		mItemType = itemType;
	}

	/**
	 * Sets the mobile URL.
	 * @param mobileURL URL for the mobile version of the blog entry.
	 */
	public void setMobileURL(String mobileURL) {

		mMobileURL = mobileURL;
	}

	/**
	 * Sets the ID for this blog entry.
	 * @param subjectID Subject ID.
	 */
	public void setSubjectID(String subjectID) {

		mSubjectID = subjectID;
	}

	/**
	 * Sets the title for this blog entry.
	 * @param title Blog entry title.
	 */
	public void setTitle(String title) {

		mTitle = title;
	}

	/**
	 * Sets the number of total comments for this blog entry.
	 * @param totalComments Number of total comments.
	 */
	public void setTotalComments(String totalComments) {

		mTotalComments = totalComments;
	}

	/**
	 * Sets the type for this blog entry.
	 * @param type Blog entry type.
	 */
	public void setType(ItemType type) {

		mType = type;
	}

	/**
	 * Sets the web URL for this blog entry.
	 * @param webURL URL for the web version of the blog entry.
	 */
	public void setWebURL(String webURL) {

		mWebURL = webURL;
	}
}
