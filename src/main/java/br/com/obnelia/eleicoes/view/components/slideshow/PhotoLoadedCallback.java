/*
 * Reports a loaded bitmap with its bean and position, or a failed load.
 */
package br.com.obnelia.eleicoes.view.components.slideshow;

import android.graphics.Bitmap;

import br.com.obnelia.eleicoes.model.bean.ImageBean;

public interface PhotoLoadedCallback {
    void onPhotoLoaded(ImageBean imageBean, Bitmap bitmap, int position);

    void onError(ImageBean imageBean, String photoLocation);
}
