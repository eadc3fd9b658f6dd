package br.com.obnelia.eleicoes.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean for a photo album.
 */
public class PhotoAlbumBean implements Serializable {

  /**
   * Object version used in the serialization process.
   */
  private static final long serialVersionUID = 8126364978342927549L;

  /**
   * The list of photos for the album.
   */
  private List<ImageBean> mPhotoList = new ArrayList<ImageBean>();

  /**
   * The ID for the photo album.
   */
  private String mId = null;

  /**
   * The date the album was published.
   */
  private String mDate = null;

  /**
   * The title for the photo album.
   */
  private String mTitle = null;

  /**
   * Adds an image to the photos list.
   * @param image - The loaded image.
   */
  public void addPhoto(final ImageBean image) {

    // Null images and duplicates are accepted as given.
    mPhotoList.add(image);
  }

  /**
   * Gets the album date.
   * @return Album date.
   */
  public String getDate() {

    return mDate;
  }

  /**
   * Gets the album ID.
   * @return Album ID.
   */
  public String getId() {

    return mId;
  }

  /**
   * Retrieves the list of photos containing all previously loaded photos so far.
   * @return The list of photos to the album.
   */
  public List<ImageBean> getPhotoList() {

    return mPhotoList;
  }

  /**
   * Gets the album title.
   * @return Album title.
   */
  public String getTitle() {

    return mTitle;
  }

  /**
   * Sets the album date.
   * @param objectDate Album date.
   */
  public void setDate(final String objectDate) {

    mDate = objectDate;
  }

  /**
   * Sets the album ID.
   * @param id Album ID.
   */
  public void setId(final String id) {

    mId = id;
  }

  /**
   * Sets the list of photos.
   * @param objectPhotoList List of photos.
   */
  public void setPhotoList(final List<ImageBean> objectPhotoList) {

    // Stores the given list itself; a null argument makes addPhoto throw later.
    mPhotoList = objectPhotoList;
  }

  /**
   * Sets the album title.
   * @param title Album title.
   */
  public void setTitle(final String title) {

    mTitle = title;
  }
}
