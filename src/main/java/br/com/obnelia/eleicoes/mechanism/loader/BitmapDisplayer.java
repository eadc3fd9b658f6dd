/*
 * Runs on the UI thread, posted by BackgroundLoader through runOnUiThread, to put a loaded bitmap
 * into the ImageView or CircleImage of a ViewItem. It rechecks with ImageLoader.imageViewReused
 * that the view is still tagged with this item's URL, because the view may have been rebound to
 * another URL while the download ran. It then shows the bitmap or a placeholder and reports to the
 * optional callback.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;

import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;

class BitmapDisplayer implements Runnable {
	final ImageLoader imageLoader;
	private final Bitmap mBitmap;
	private final ViewItem mViewItem;
	private PhotoLoadedCallback mCallback = null;

	public BitmapDisplayer(final ImageLoader galleryLoader, final Bitmap b, final ViewItem p, final PhotoLoadedCallback callback) {
		imageLoader = galleryLoader;
		mBitmap = b;
		mViewItem = p;
		mCallback = callback;
	}

	public void run() {
		// A true or null mBringToFront raises the view; only an explicit false skips it.
		if(mViewItem != null && (mViewItem.mBringToFront != null && mViewItem.mBringToFront) || mViewItem.mBringToFront == null){ // Bring to front unless explicitly disabled
			if(mViewItem.mImageView != null){
				mViewItem.mImageView.bringToFront();
			} else {
				mViewItem.mCircleImage.bringToFront();
			}
		}

		// A rebound view is left untouched, so a newer request's image is never overwritten; the
		// callback still hears onError.
		if (imageLoader.imageViewReused(mViewItem)){
			if(mCallback != null) {
				mCallback.onError(null, null);
			}
			return;
		}

		if (mBitmap == null) {
			// An ImageView always gets a placeholder, the sLoadingImageId fallback when no
			// resource id (null or 0) was given, while a CircleImage gets one only when a nonzero
			// id exists and the application context is still alive.
			if(mViewItem != null && mViewItem.mImageView != null){
				if(mViewItem.mNotFoundImageResourceId == null || mViewItem.mNotFoundImageResourceId == 0){
					mViewItem.mImageView.setImageResource(ImageLoader.sLoadingImageId);
				} else {
					mViewItem.mImageView.setImageResource(mViewItem.mNotFoundImageResourceId);
				}
			} else if(mViewItem != null && mViewItem.mCircleImage != null && mViewItem.mNotFoundImageResourceId != null && mViewItem.mNotFoundImageResourceId != 0 && (imageLoader.mContext != null && imageLoader.mContext.get() != null)){
				@SuppressWarnings("deprecation")
				final BitmapDrawable d = (BitmapDrawable) imageLoader.mContext.get().getResources().getDrawable(mViewItem.mNotFoundImageResourceId);
				if(d != null){
					mViewItem.mCircleImage.setImage(d.getBitmap(), false);	
				}	
			}
			
			if(mCallback != null){
				mCallback.onError(null, null);
			}

			return;
		}
		
		if(mViewItem.mImageView != null){
			mViewItem.mImageView.setImageBitmap(mBitmap);
		} else {
			mViewItem.mCircleImage.setImage(mBitmap, false);
		}
		
		if(mCallback != null){
			// Success reports null bean, null bitmap and position 0, so the callback learns only
			// that loading finished.
			mCallback.onPhotoLoaded(null, null, 0);
		}
	}
}
