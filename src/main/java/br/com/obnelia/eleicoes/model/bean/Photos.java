package br.com.obnelia.eleicoes.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos list representation class.
 */
public class Photos extends ArrayList<ImageBean> {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = -8265612956649838836L;
  
  /**
   * Reference to the current image in the list.
   */
  private ImageBean mCurrentShowingImage;
  
  /**
   * The build of an instance needs a collection with the desired photos.
   * @param photosCollection Photos collection.
   */
  public Photos(List<ImageBean> photosCollection) {
    // Throws if the collection is null; the contents are copied into this list.
    super(photosCollection.size());
    
    addAll(photosCollection);
    
    // An empty collection leaves the current image null.
    if (this.size() > 0) {
      mCurrentShowingImage = this.get(0);
    }
  }
  
  /**
   * Gets the image being shown.
   * @return Image being shown.
   */
  public ImageBean getCurrentImage() {
    return mCurrentShowingImage;
  }
  
  /**
   * Sets the image being shown.
   * @param position New position of the current showing image.
   */
  public void setCurrentImageNumber(int position) {
    // Positions are zero-based; one outside the list leaves the current image as it was.
    if ((position >= 0) && (position < this.size())) {
      mCurrentShowingImage = this.get(position);
    }
  }
}
