package br.com.obnelia.eleicoes.model.bean;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.ListItemType;

import java.io.Serializable;

/**
 * Item shown in the list view.
 */
public class ListViewItem implements Serializable {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Main title in primary lines.
   */
  private String mMainTitle = null;

  /**
   * Duration for message's video content.
   */
  private String mDuration = null;

  /**
   * Live title in the item.
   */
  private String mTitle = null;

  /**
   * Header messages.
   */
  private String mHeaderTitle = null;

  /**
   * Reference to item's thumb URL used in the list view.
   */
  private String mPosterThumb = null;

  /**
   * Number of total comments.
   */
  private String mTotalComments = null;

  /**
   * Live subject ID.
   */
  private String mSubjectID = null;

  /**
   * Live published date.
   */
  private String mPublished = null;

  /**
   * Reference to the URL for the mobile version.
   */
  private String mMobileURL = null;

  /**
   * Reference to the URL for the web version.
   */
  private String mWebURL = null;

  /**
   * Reference to the best thumb URL for small devices, used in the gallery for news item.
   */
  private String mThumbSmall = null;

  /**
   * Reference to the best thumb URL for medium devices, used in the gallery for news item.
   */
  private String mThumbMedium = null;

  /**
   * Reference to the best thumb URL for large devices, used in the gallery for news item.
   */
  private String mThumbLarge = null;

  /**
   * Ads were downloaded from the server.
   */
  private boolean mAdvertisementUpdated = false;

  /**
   * Item type.
   */
  private ItemType mType = ItemType.NEWS;

  /**
   * List item type.
   */
  private ListItemType mItemType = ListItemType.LIST_ITEM;

  /**
   * Gets the item's duration.
   * @return Item's duration.
   */
  public String getDuration() {

    return mDuration;
  }

  /**
   * Gets the item's header title.
   * @return Item's header title.
   */
  public String getHeaderTitle() {

    return mHeaderTitle;
  }

  /**
   * Gets the item type.
   * @return List item type.
   */
  public ListItemType getItemType() {

    return mItemType;
  }

  /**
   * Gets the item's main title, or its first available line.
   * @return Item's main title.
   */
  public String getMainTitle() {

    return mMainTitle;
  }

  /**
   * Gets the mobile URL.
   * @return URL for mobile version of the live entry.
   */
  public String getMobileURL() {

    return mMobileURL;
  }

  /**
   * Gets the poster's thumb URL.
   * @return Poster thumb URL.
   */
  public String getPosterThumb() {

    return mPosterThumb;
  }

  /**
   * Gets the live date.
   * @return Live date.
   */
  public String getPublished() {

    return mPublished;
  }

  /**
   * Gets the ID for the live entry.
   * @return ID for the live entry.
   */
  public String getSubjectID() {

    return mSubjectID;
  }

  /**
   * Gets the URL for the larger image.
   * @return URL for the larger image.
   */
  public String getThumbLarge() {

    return mThumbLarge;
  }

  /**
   * Gets the URL for the medium image.
   * @return URL for the medium image.
   */
  public String getThumbMedium() {

    return mThumbMedium;
  }

  /**
   * Gets the URL for the small image.
   * @return URL for the small image.
   */
  public String getThumbSmall() {

    return mThumbSmall;
  }

  /**
   * Gets the live entry title.
   * @return Live entry title.
   */
  public String getTitle() {

    return mTitle;
  }

  /**
   * Gets the number of total comments for this live entry.
   * @return Number of comments.
   */
  public String getTotalComments() {

    return mTotalComments;
  }

  /**
   * Gets the type of this live entry.
   * @return Live entry type.
   */
  public ItemType getType() {

    return mType;
  }

  /**
   * Gets the Web URL.
   * @return URL for web version of the live entry.
   */
  public String getWebURL() {

    return mWebURL;
  }

  /**
   * Verify if server already sent advertising.
   * @return Advertising loaded.
   */
  public boolean isAdvertisementUpdated() {

    return mAdvertisementUpdated;
  }

  /**
   * Sets if the server already sent advertising.
   * @param isUpdated Advertisement is updated.
   */
  public void setAdvertisementUpdated(boolean isUpdated) {

    mAdvertisementUpdated = isUpdated;
  }

  /**
   * Sets the item's duration.
   * @param duration Item's duration.
   */
  public void setDuration(String duration) {

    mDuration = duration;
  }

  /**
   * Sets the item's header title.
   * @param headerMessages Header title.
   */
  public void setHeaderTitle(String headerMessages) {

    mHeaderTitle = headerMessages;
  }

  /**
   * Sets the item type.
   * @param itemType List item type.
   */
  public void setItemType(ListItemType itemType) {

    mItemType = itemType;
  }

  /**
   * Sets the item's main title, or its first available line.
   * @param mainTitle Item's main title, or its first available line.
   */
  public void setMainTitle(String mainTitle) {

    mMainTitle = mainTitle;
  }

  /**
   * Sets the mobile URL.
   * @param mobileURL URL for the mobile version of the live entry.
   */
  public void setMobileURL(String mobileURL) {

    mMobileURL = mobileURL;
  }

  /**
   * Sets the URL for the poster's thumb.
   * @param posterThumb Poster's thumb URL.
   */
  public void setPosterThumb(String posterThumb) {

    mPosterThumb = posterThumb;
  }

  /**
   * Sets the live published date.
   * @param published Live published date.
   */
  public void setPublished(String published) {

    mPublished = published;
  }

  /**
   * Sets the ID for this live entry.
   * @param subjectID Subject ID.
   */
  public void setSubjectID(String subjectID) {

    mSubjectID = subjectID;
  }

  /**
   * Sets the URL for the larger image.
   * @param thumbLarge URL for the larger image.
   */
  public void setThumbLarge(String thumbLarge) {

    mThumbLarge = thumbLarge;
  }

  /**
   * Sets the URL for medium image.
   * @param thumbMedium URL for medium image.
   */
  public void setThumbMedium(String thumbMedium) {

    mThumbMedium = thumbMedium;
  }

  /**
   * Sets the URL for small image.
   * @param thumbSmall URL for small image.
   */
  public void setThumbSmall(String thumbSmall) {

    mThumbSmall = thumbSmall;
  }

  /**
   * Sets the title for this live entry.
   * @param title Live entry title.
   */
  public void setTitle(String title) {

    mTitle = title;
  }

  /**
   * Sets the number of total comments for this live entry.
   * @param totalComments Number of total comments.
   */
  public void setTotalComments(String totalComments) {

    mTotalComments = totalComments;
  }

  /**
   * Sets the type for this live entry.
   * @param type Live entry type.
   */
  public void setType(ItemType type) {

    mType = type;
  }

  /**
   * Sets the web URL for this live entry.
   * @param webURL URL for the web version of the live entry.
   */
  public void setWebURL(String webURL) {

    mWebURL = webURL;
  }
}
