package br.com.obnelia.eleicoes.model.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * ImageBean representation class.
 */
public class ImageBean implements Serializable {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = -5184616526248940959L;

  /**
   * Thumb URL.
   */
  private String mThumbUrl = null;

  /**
   * Larger photo URL.
   */
  private String mPhotoUrl = null;

  /**
   * Image Credit.
   */
  private String mCredit = null;

  /**
   * Image Legend
   */
  private String mLegend = null;

  /**
   * Photo Number.
   */
  private int mPhotoNumber;

  /**
   * Image's Bitmap object.
   */
  private WeakReference<Bitmap> mBitmapImage = null;

  /**
   * Creates a new ImageBean with the given photo number.
   * @param photoNumber Photo's number.
   */
  public ImageBean(int photoNumber) {

    mPhotoNumber = photoNumber;
  }

  /**
   * Reads this object from the stream.
   * @param stream ObjectInputStream
   * @throws IOException
   * @throws ClassNotFoundException
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {

    ObjectInputStream.GetField getField = stream.readFields();
    // Missing fields in an older stream come back as the string "-1", not null.
    mThumbUrl = (String) getField.get("mThumbUrl", "-1");
    mPhotoUrl = (String) getField.get("mPhotoUrl", "-1");
    mCredit = (String) getField.get("mCredit", "-1");
    mLegend = (String) getField.get("mLegend", "-1");
    // A missing photo number defaults to 1.
    mPhotoNumber = getField.get("mPhotoNumber", 1);
  }

  /**
   * Checks if the bitmap reference is still available.
   * @return <code>true</code> if the bitmap is available or <code>false</code> otherwise.
   */
  private boolean verifyValidBitmap() {

    return (mBitmapImage != null) && (mBitmapImage.get() != null);
  }

  /**
   * Write this object to the stream. 
   * @param stream ObjectOutputStream
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream stream) throws IOException {

    // The bitmap is not written; after deserialization mBitmapImage is null and getBitmapImage
    // returns null.
    final ObjectOutputStream.PutField putField = stream.putFields();
    putField.put("mThumbUrl", mThumbUrl);
    putField.put("mPhotoUrl", mPhotoUrl);
    putField.put("mCredit", mCredit);
    putField.put("mLegend", mLegend);
    putField.put("mPhotoNumber", mPhotoNumber);
    stream.writeFields();
  }

  /**
   * Gets the image's bitmap object.
   * @return Bitmap object of this ImageBean.
   */
  public Bitmap getBitmapImage() {

    // The bitmap is only weakly held and may be collected at any time, so callers must handle null
    // and reload.
    return (verifyValidBitmap() ? mBitmapImage.get() : null);
  }

  /**
   * Gets image's credit.
   * @return Photo credit.
   */
  public String getCredit() {

    return mCredit;
  }

  /**
   * Gets image's legend.
   * @return Photo legend.
   */
  public String getLegend() {

    return mLegend;
  }

  /**
   * Gets image's number on its respective set.
   * @return Photo number.
   */
  public int getPhotoNumber() {

    return mPhotoNumber;
  }

  /**
   * Gets URL for this photo.
   * @return Photo URL.
   */
  public String getPhotoUrl() {

    return mPhotoUrl;
  }

  /**
   * Gets URL for this photo's thumb.
   * @return Photo Thumb URL.
   */
  public String getThumbUrl() {

    return mThumbUrl;
  }

  /**
   * Sets image's bitmap object.
   * @param bitmapImage Bitmap object for this photo.
   */
  public void setBitmapImage(Bitmap bitmapImage) {

    mBitmapImage = new WeakReference<Bitmap>(bitmapImage);
  }

  /**
   * Sets image's credit.
   * @param credit Photo's credit.
   */
  public void setCredit(String credit) {

    mCredit = credit;
  }

  /**
   * Sets image's legend.
   * @param legend Photo's legend.
   */
  public void setLegend(String legend) {

    mLegend = legend;
  }

  /**
   * Sets image's number on its respective set.
   * @param photoNumber Photo's number.
   */
  public void setPhotoNumber(int photoNumber) {

    mPhotoNumber = photoNumber;
  }

  /**
   * Sets URL for this photo.
   * @param photoUrl Photo URL.
   */
  public void setPhotoUrl(String photoUrl) {

    mPhotoUrl = photoUrl;
  }

  /**
   * Sets URL for thumb's photo.
   * @param thumbUrl Thumb's URL.
   */
  public void setThumbUrl(String thumbUrl) {

    mThumbUrl = thumbUrl;
  }
}
