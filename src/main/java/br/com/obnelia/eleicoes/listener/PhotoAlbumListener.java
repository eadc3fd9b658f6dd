/*
 * Declares callbacks for a changed photo position and a gallery animation.
 */
package br.com.obnelia.eleicoes.listener;

public interface PhotoAlbumListener {

	void onChangePhotoItem(int position);

	void animationShowHorizontalGallery();
}
