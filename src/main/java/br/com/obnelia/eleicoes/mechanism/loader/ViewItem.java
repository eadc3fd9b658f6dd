/*
 * Holds one request to load a URL into a view: each constructor sets only one of mImageView and
 * mCircleImage, and the loader code tests mImageView for null to pick between them.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

import android.widget.ImageView;

import br.com.obnelia.eleicoes.view.components.circleimage.CircleImage;

class ViewItem implements IBackgroundItem {
	final ImageLoader imageLoader;

	/**
	 * Already encoded by ImageLoader; imageViewReused compares it with the URL the view is
	 * currently tagged with.
	 */
	String mUrl;
	ImageView mImageView;
	/**
	 * Null or 0 means no placeholder resource; a null mBringToFront is treated as true when
	 * displaying.
	 */
	Integer mNotFoundImageResourceId;
	Boolean mBringToFront;
	CircleImage mCircleImage;

	public ViewItem(final ImageLoader loader, final String url, final ImageView imageView, final Integer notFoundImageResourceId, final Boolean bringToFront) {
		super();
		
		imageLoader = loader;
		
		mUrl = url;
		mImageView = imageView;
		mNotFoundImageResourceId = notFoundImageResourceId;
		mBringToFront = bringToFront;
	}
	
	public ViewItem(final ImageLoader loader, final String url, final CircleImage circleImage, final Integer notFoundImageResourceId, final Boolean bringToFront) {
		super();
		
		imageLoader = loader;
		
		mUrl = url;
		mCircleImage = circleImage;
		mNotFoundImageResourceId = notFoundImageResourceId;
		mBringToFront = bringToFront;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public String getUrl() {
		return mUrl;
	}
}
