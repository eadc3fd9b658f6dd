/*
 * Describes a request to load an ImageBean's picture as a bitmap for a PhotoLoadedCallback instead
 * of a view; ImageLoader fills it through the setters and BackgroundLoader returns bitmap, bean
 * and position to the callback.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

import br.com.obnelia.eleicoes.constants.Constants.ImageMode;
import br.com.obnelia.eleicoes.model.bean.ImageBean;
import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;

class BitmapItem implements IBackgroundItem {
	final ImageLoader imageLoader;

	private ImageBean mBean;
	private PhotoLoadedCallback mCallback;
	private int mPosition;
	ImageMode mImageMode;
	private String mUrl;
	
	BitmapItem(ImageLoader loader) {
		imageLoader = loader;
	}
	
	public ImageBean getBean() {
		return mBean;
	}
	
	public PhotoLoadedCallback getCallback() {
		return mCallback;
	}
	
	public ImageMode getImageMode() {
		return mImageMode;
	}
	
	public int getPosition() {
		return mPosition;
	}
	
	/**
	 * Built once on first call: THUMB mode takes the thumb URL, any other mode the photo URL, with
	 * spaces made %20; the bean must be set first, and later bean or mode changes leave the cached
	 * URL as it is.
	 */
	public String getUrl(){
		// Cache the encoded path in memory
		if(mUrl == null){ 
			final String unencodedURL = (getImageMode() == ImageMode.THUMB ? getBean().getThumbUrl() : getBean().getPhotoUrl());
			mUrl = imageLoader.encodeURL(unencodedURL);
		}
		return mUrl;
	}
	
	public void setBean(ImageBean bean) {
		mBean = bean;
	}
	
	public void setCallback(PhotoLoadedCallback callback) {
		mCallback = callback;
	}
	
	public void setImageMode(ImageMode imageMode) {
		mImageMode = imageMode;
	}
	
	public void setPosition(int position) {
		mPosition = position;
	}
}
