package br.com.obnelia.eleicoes.mechanism.loader;

import android.app.Activity;
import android.graphics.Bitmap;

import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;

/**
 * Worker task run on the loader's thread pool for one bitmap or view item.
 */
class BackgroundLoader implements Runnable {
	final ImageLoader imageLoader;
	
	/**
	 * The item to load
	 */
	private IBackgroundItem mItem;

	private PhotoLoadedCallback mCallback;
	
	/**
	 * Background loader for the bitmap items
	 * @param galleryLoader
	 * @param item
	 */
	BackgroundLoader(final ImageLoader galleryLoader, final IBackgroundItem item) {
		this.imageLoader = galleryLoader;
		mItem = item;
	}
	
	/**
	 * Background loader for view items (ImageView or CircularImage)
	 * @param galleryLoader
	 * @param item
	 * @param callback
	 */
	BackgroundLoader(final ImageLoader galleryLoader, final IBackgroundItem item, PhotoLoadedCallback callback) {
		this.imageLoader = galleryLoader;
		mItem = item;
		mCallback = callback;
	}
	
	/**
	 * Process a BitmapItem
	 * @param item
	 */
	private void processBitmapItem(final BitmapItem item){
		// Get processed bitmap
		final Bitmap bmp = imageLoader.getBitmap(item, true);

		// The callback runs on the worker thread, not the UI thread, and receives null on failure.
		item.getCallback().onPhotoLoaded(item.getBean(), bmp, item.getPosition());
	}
	
	/**
	 * Process a ViewItem (it can be a circular image or a default image view)
	 * @param item
	 */
	private void processViewItem(final ViewItem item){
		// Checked before the download to skip work for views already reassigned, and again after
		// it because the view may be reassigned while downloading.
		if (imageLoader.imageViewReused(item)) return;

		// Get processed bitmap
		final Bitmap bmp = imageLoader.getBitmap(item, false);

		// reused
		if (imageLoader.imageViewReused(item)) return;

		// the bitmap to display in UI thread
		Runnable runnable = new BitmapDisplayer(imageLoader, bmp, item, mCallback);

		// Displays the image in the UI thread
		if(item.mImageView != null){
			// The view's context must be an Activity to post the result to the UI thread.
			Activity a = (Activity)item.mImageView.getContext();
			a.runOnUiThread(runnable);
		} else {
			Activity a = (Activity)item.mCircleImage.getContext();
			a.runOnUiThread(runnable);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		// Bitmap items
		if(mItem instanceof BitmapItem){
			processBitmapItem((BitmapItem) mItem);
		} 
		// View items
		else if(mItem instanceof ViewItem) {
			processViewItem((ViewItem) mItem);
		}
	}
}
