package br.com.obnelia.eleicoes.mechanism.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.constants.Constants.ImageMode;
import br.com.obnelia.eleicoes.model.bean.ImageBean;
import br.com.obnelia.eleicoes.model.business.manager.TimeoutsManager;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.components.circleimage.CircleImage;
import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;
import br.com.obnelia.tools.displaymetrics.UtilsDisplay;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that loads images on a fixed pool of worker threads, with a file cache for bitmap
 * items and a memory cache for view items.
 */
public final class ImageLoader {
	private static final String LOG_TAG = ImageLoader.class.getSimpleName();
	
	private static ImageLoader sInstance = null;
	
	static int sLoadingImageId = R.drawable.trans_background;
	
	private static final int THREAD_COUNT = 5;
	
	private final FileCache mFileCache;
	private final MemoryCache mMemoryCache = new MemoryCache();
	
	/**
	 * Remembers the last URL requested for each view; weak keys let discarded views drop out, and
	 * workers compare against it to detect reuse.
	 */
	private final Map<View, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private ExecutorService mExecutorService = null;
	
	/**
	 * The application context of the first context passed to getInstance, so it outlives the
	 * screen that passed it.
	 */
	WeakReference<Context> mContext = null;
	
	private ImageLoader(final Context context) {
		super();
		mFileCache = new FileCache(context);
		mExecutorService = Executors.newFixedThreadPool(THREAD_COUNT);
		
		mContext = new WeakReference<Context>(context.getApplicationContext());
	}
	
	/**
	 * Encode the url of the image. Most of time it has an encode problem with blank spaces for example
	 * @param url
	 * @return
	 */
	final String encodeURL(final String url){
		if (UtilString.isStringNotEmpty(url)) {
			// replace white spaces for %20 character
			return url.replaceAll(" ", "%20");
		}
		return url;
	}
	
	/**
	 * Get the bitmap of the image based on the url
	 * @param item
	 * @param isInterfaceRequest whether the file cache is used instead of the memory cache
	 */
	final Bitmap getBitmap(final IBackgroundItem item, final boolean isInterfaceRequest){
		Bitmap b = null;
		if(mContext != null && mContext.get() != null){
			final Context context = mContext.get();
			
			// The resource value is a default that TimeoutsManager may override; the result is in
			// seconds, so 30 becomes 30000 ms.
			int largeHttpTimeoutInMilliseconds = Integer.parseInt(context.getString(R.string.http_connection_timeout));
			largeHttpTimeoutInMilliseconds = TimeoutsManager.getLargeTimeout(context, largeHttpTimeoutInMilliseconds) * 1000;

			// Cache
			if(isInterfaceRequest){
				b = mFileCache.getBitmap(item.getUrl());
			} else {
				b = mMemoryCache.get(item.getUrl());
			}

			try {
				if (b == null) {
					b = UtilNetworking.downloadBitmapFromURL(item.getUrl(), largeHttpTimeoutInMilliseconds);
					
					if(item instanceof ViewItem){
						ViewItem viewItem = (ViewItem) item;
						if(viewItem.mImageView != null){
							// Scales to the view's current width; a width of 0 (view not laid out
							// yet) leaves the bitmap unscaled.
							b = scaleBitmap(b, viewItem.mImageView.getWidth(), true);
						}
					}
					
					if(b != null){
						if(isInterfaceRequest){
							mFileCache.putBitmap(item.getUrl(), b);
						} else {
							mMemoryCache.put(item.getUrl(), b);
						}
					}
				}
			} catch (OutOfMemoryError ooE) {
				Log.e(LOG_TAG, "Loading failed: " + ooE.getMessage());

				if(isInterfaceRequest){
					mFileCache.clear();
				} else {
					mMemoryCache.clear();
				}
				b = null;
			}
			
			if(item instanceof BitmapItem){
				final BitmapItem bItem = (BitmapItem) item;
				// Full-mode bitmaps are scaled to the screen width on every call, including cache
				// hits, after they are cached.
				if(bItem.getImageMode() == ImageMode.FULL){
					final int screenWidth = UtilsDisplay.getDisplayMetrics(context).widthPixels;
					b = scaleBitmap(b, screenWidth, true);	
				}
			}
		}
		return b;
	}
	
	public static synchronized ImageLoader getInstance(final Context context){
		if(sInstance == null){
			sInstance = new ImageLoader(context);
		}
		// Every call resets the loading image, discarding any value set earlier through
		// setDefaultImage.
		sLoadingImageId = R.drawable.trans_background;
		return sInstance;
	}
	
	/**
	 * True when the view has since been given another URL (or none), meaning this item's result
	 * must not be shown.
	 */
	final boolean imageViewReused(final ViewItem photoToLoad) {
		String tag = null;
		if(photoToLoad.mImageView != null){
			tag = mImageViews.get(photoToLoad.mImageView);
		} else {
			tag = mImageViews.get(photoToLoad.mCircleImage);
		}
		if (tag == null || !tag.equals(photoToLoad.mUrl)){
			return true;
		}
		return false;
	}
	
	/**
	 * Include the picture into stand by queue to be displayed
	 * @param url
	 * @param imageview
	 * @param notFoundImage 
	 * @param bringToFront 
	 */
	private void queuePhoto(final String url, final ImageView imageview, Integer notFoundImage, Boolean bringToFront, final PhotoLoadedCallback listener) {
		ViewItem p = new ViewItem(this, url, imageview, notFoundImage, bringToFront);
		mExecutorService.submit(new BackgroundLoader(this, p, listener));
	}
	
	private void queuePhoto(final String url, final CircleImage circularimage, Integer notFoundImage, Boolean bringToFront) {
		ViewItem p = new ViewItem(this, url, circularimage, notFoundImage, bringToFront);
		mExecutorService.submit(new BackgroundLoader(this, p));
	}
	
	/**
	 * Scales the bitmap when it is loaded on a image view to avoid out of memory errors
	 * @param bitmap
	 * @param targetWidth the new width, keeping the aspect ratio
	 * @param isRecycleOriginalBitmap whether the original bitmap is recycled
	 * @return
	 */
	private Bitmap scaleBitmap(final Bitmap bitmap, final int targetWidth, final boolean isRecycleOriginalBitmap){
		if(bitmap == null){
			Log.d(LOG_TAG, "Scaling bitmap: bitmap is null");
			return null;
		}
		if(targetWidth == 0){
			return bitmap;
		}
		final int originalHeight = bitmap.getHeight();
		final int originalWidth = bitmap.getWidth();
		final int newWidth = targetWidth;
		// Keeps the aspect ratio with integer division, e.g. 800x600 to width 400 gives height
		// 300.
		final int newHeight = (newWidth * originalHeight) / originalWidth;
		
		// resize the bit map 
		final boolean shouldFilter = true;
		final Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, shouldFilter);
		
		// createScaledBitmap may return the same instance when the size is unchanged, so it is
		// recycled only if a new one was made.
		if((isRecycleOriginalBitmap) && (resizeBitmap != bitmap)){
			bitmap.recycle();
		}
		
		return resizeBitmap;
	}
	
	/**
	 * Clear cache (memory cache and file cache too)
	 */
	public final void clearCache() {
		mMemoryCache.clear();
		mFileCache.clear();
	}
	
	/**
	 * Loads the image of the bean in background and delivers it to the callback.
	 * @param bean the image bean
	 * @param imageMode the image mode (full scale or thumb)
	 * @param callback the callback that receives the loaded bitmap
	 * @param position the position passed back to the callback
	 */
	public final void displayImage(final ImageBean bean, final ImageMode imageMode, final PhotoLoadedCallback callback, final int position) {
		final BitmapItem item = new BitmapItem(this);
		item.setImageMode(imageMode);
		item.setBean(bean);
		item.setCallback(callback);
		item.setPosition(position);
		mExecutorService.submit(new BackgroundLoader(this, item));
	}
	
	public final void displayImage(final String url, final ImageView imageview) {
		displayImage(url, imageview, true, true, null, null);
	}
	
	public final void displayImage(final String url, final ImageView imageview, boolean fast_Mode) {
		displayImage(url, imageview, fast_Mode, true, null, null);
	}
	
	public final void displayImage(final String url, final ImageView imageview, boolean fast_Mode, Boolean bringToFront) {
		displayImage(url, imageview, fast_Mode, true, null, bringToFront);
	}
	
	public final void displayImage(final String url, final ImageView imageview, boolean fast_Mode, final boolean hasDefaultImage, Integer notFoundImage, Boolean bringToFront) {
		displayImage(url, imageview, fast_Mode, hasDefaultImage, notFoundImage, bringToFront, null, null);
	}
	
    /**
     * Displays the picture from the url and set it to the ImageView
     * @param url
     * @param imageview
     * @param fastMode not used
     * @param hasDefaultImage not used
     * @param notFoundImage Defines the drawable resource if not found
     * @param customCallback The callback when the image is loaded successfully or not
     * @param defaultImage If set, replaces notFoundImage for the background load
     */
    
    public final void displayImage(final String url, final ImageView imageview, 
    		final boolean fastMode, 
    		final boolean hasDefaultImage, 
    		Integer notFoundImage, 
    		final Boolean bringToFront, 
    		final PhotoLoadedCallback customCallback, 
    		final Integer defaultImage) {
    	final String correctedURL = encodeURL(url);
		
		// Registered before the cache lookup so any older pending load for this view sees the view
		// as reused.
		mImageViews.put(imageview, correctedURL);
		
		// Cache check
		Bitmap bitmap = mMemoryCache.get(correctedURL);
		
		// Bitmap already cached
		if(bitmap != null) {
			imageview.setImageBitmap(bitmap);

			if(bringToFront != null && bringToFront){
				imageview.bringToFront();
			}

			if(customCallback != null){
				customCallback.onPhotoLoaded(null, null, 0);
			}

		} else {
			Log.d(LOG_TAG, "Image not found : "  + correctedURL);
			// A null or 0 not-found image shows the loading image; otherwise the not-found image
			// is set only when the view is empty, so a previous picture stays until the load
			// finishes.
			if(notFoundImage == null || notFoundImage == 0){
				imageview.setImageResource(sLoadingImageId);
			} else {
				if(imageview.getDrawable() == null){
					imageview.setImageResource(notFoundImage);
				}
			}

			if(defaultImage == null){
				queuePhoto(correctedURL, imageview, notFoundImage, bringToFront, customCallback);	
			} else {
				queuePhoto(correctedURL, imageview, defaultImage, bringToFront, customCallback);
			}
		}
    }
    
    
    /**
     * Displays the picture from the url and set it to the CircleImage
     * @param url
     * @param circularimage
     * @param fastMode not used
     * @param notFoundImage Defines the drawable resource if not found
     */
    public final void displayImage(final String url, final CircleImage circularimage, 
    		final boolean fastMode, 
    		Integer notFoundImage, 
    		final Boolean bringToFront) {
    	final String correctedURL = encodeURL(url);
		
		mImageViews.put(circularimage, correctedURL);
		
		// Cache check
		Bitmap bitmap = mMemoryCache.get(correctedURL);
		
		// Bitmap already cached
		if(bitmap != null) {
			circularimage.setImage(bitmap, false);

			// Unlike the ImageView overload, a null bringToFront throws here when the bitmap is
			// cached.
			if(bringToFront){
				circularimage.bringToFront();
			}
		} else {
			queuePhoto(correctedURL, circularimage, notFoundImage, bringToFront);
		}
    }
    
    /**
	 * Sets the default loading image to be displayed
	 * @param imageId
	 */
	public final void setDefaultImage(int imageId){
		// Ids of 0 or below are ignored.
		if(imageId > 0){
			sLoadingImageId = imageId;
		}
	}
}
