/*
 * Pages through a list of photos in a ViewPager, building one PhotoItemView per position on first
 * use and caching it in an array sized to the photo count. Each new page asks ImageLoader for its
 * image, passing its position along; the shared callback uses that index to find the cached view
 * and fill it on the UI thread. Page selection records the current position and notifies the album
 * listener. In full screen it also moves the album fragment to the same photo. Tapping a loaded
 * image opens the full-screen slideshow, or from full screen broadcasts a request to close it.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import br.com.obnelia.eleicoes.constants.Constants;
import br.com.obnelia.eleicoes.controller.NavigationPhotoController;
import br.com.obnelia.eleicoes.listener.PhotoAlbumListener;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.ImageBean;
import br.com.obnelia.eleicoes.model.bean.PhotoAlbumBean;
import br.com.obnelia.eleicoes.model.bean.Photos;
import br.com.obnelia.eleicoes.view.PhotoItemView;
import br.com.obnelia.eleicoes.view.activity.SlideShowFullscreenActivity;
import br.com.obnelia.eleicoes.view.components.slideshow.PhotoLoadedCallback;
import br.com.obnelia.eleicoes.view.fragment.PhotoAlbumFragment;

import com.androidquery.AQuery;

import java.lang.ref.WeakReference;

public class PhotoViewPagerAdapter extends PagerAdapter implements OnPageChangeListener {
	final static String LOG_TAG = PhotoViewPagerAdapter.class.getSimpleName();

	final AQuery mAndroidQuery;
	/**
	 * One slot per photo; a null slot means the page is not built yet or was destroyed, and
	 * getAlbumPage will build it again.
	 */
	PhotoItemView[] mPhotoItemView = null;
	Photos mPhotoList = null;
	/**
	 * In full screen a tap on the page goes back and a tap on the image closes the slideshow;
	 * otherwise a tap on the image opens it.
	 */
	boolean mIsFullScreen = false;
	String mAlbumTitle = null;

	WeakReference<Activity> mActivity = null;

	private PhotoAlbumListener mAlbumListener = null;
	private Constants.ImageMode mImageMode = null;
	/**
	 * Measured from the first photo that loads and handed to pages created after that; zero means
	 * not yet measured.
	 */
	int mScrollHeight = 0, mCreditHeight = 0;

	/**
	 * Album form: copies the album's photos into a new Photos and keeps its title, and never runs
	 * in full screen.
	 */
	public PhotoViewPagerAdapter(final Activity activity, PhotoAlbumBean photoAlbum, final AQuery androidQuery, Constants.ImageMode imageMode, final PhotoAlbumListener albumListener) {
		mPhotoList = new Photos(photoAlbum.getPhotoList());
		mAlbumTitle = photoAlbum.getTitle();
		mActivity = new WeakReference<>(activity);
		mAndroidQuery = androidQuery;
		// Must come after mPhotoList is set, since getCount reads its size.
		mPhotoItemView = new PhotoItemView[getCount()];

		mAlbumListener = albumListener;
		mImageMode = imageMode;
	}

	/**
	 * Uses the given Photos as is; the album title stays null in this form.
	 */
	public PhotoViewPagerAdapter(final Activity activity, Photos photoList, final AQuery androidQuery, Boolean isFullScreen, Constants.ImageMode imageMode, final PhotoAlbumListener albumListener) {
		mPhotoList = photoList;
		mActivity = new WeakReference<>(activity);
		mAndroidQuery = androidQuery;
		mPhotoItemView = new PhotoItemView[getCount()];
		mIsFullScreen = isFullScreen;
		mImageMode = imageMode;

		mAlbumListener = albumListener;
	}

	/**
	 * Creates the page for the given position on first use and starts loading its image.
	 */
	private PhotoItemView getAlbumPage (final int position) {
		// A cached page is returned unchanged, so its image is requested only once per creation.
		if(mPhotoItemView[position] == null) {
			final ImageBean photoBean = mPhotoList.get(position);

			if (photoBean != null) {
				// Without a live activity no view is built and null is returned, which
				// instantiateItem then skips adding.
				if (mActivity != null && mActivity.get() != null) {
					mPhotoItemView[position] = new PhotoItemView(mActivity.get(), mIsFullScreen, mScrollHeight, mCreditHeight);
					
					mPhotoItemView[position].setLoadingStatus(true);

					if(mIsFullScreen) {
						mPhotoItemView[position].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mActivity.get().onBackPressed();
							}
						});
					}

					if (mActivity != null && mActivity.get() != null) {
						// The position passed here comes back as indexInMemory in the callback,
						// which is how the bitmap reaches this slot.
						ImageLoader.getInstance(mActivity.get()).displayImage(photoBean, mImageMode, mCallback, position);
					}
				}
			}
		}

		return mPhotoItemView[position];
	}
    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The current page is never removed or uncached, so getCurrentPhotoItem and reloadItem
		// always have its view.
		if(mCurrentPosition != position) {
			PhotoItemView view = (PhotoItemView)object;
			mPhotoItemView[position] = null;
			container.removeView(view);
		}
	}

	@Override
	public int getCount() {
		return mPhotoList.size();
	}

	public PhotoItemView getCurrentPhotoItem() {
		return mPhotoItemView[mCurrentPosition];
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoItemView photoPage = getAlbumPage(position);
		
		if(container != null && photoPage != null) {
			// A page kept by destroyItem can still be attached, and a view can have only one
			// parent, so it is added only when detached.
			if(photoPage.getParent() == null) {
				container.addView(photoPage);
			}
		}
		
		return photoPage;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((object instanceof View) && (view == object));
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Starts at zero, matching the first page a ViewPager shows before any selection event.
	 */
	private int mCurrentPosition = 0;

	@Override
	public void onPageSelected(int position) {
		if (position >= 0) {
			// Ensures the selected page exists before it becomes the current one.
			mPhotoItemView[position] = getAlbumPage(position);

			mCurrentPosition = position;

			if(mAlbumListener != null) {
				mAlbumListener.onChangePhotoItem(position);
			}

			if (mIsFullScreen) {
				// Navigation is switched off only while the album fragment's position is changed,
				// then switched back on.
				NavigationPhotoController.getInstance().setEnabled(false);
				PhotoAlbumFragment.changePhotoPosition(position);
				NavigationPhotoController.getInstance().setEnabled(true);
			}

			// atualizar
			notifyDataSetChanged();
		}
	}

	/**
	 * Marks the current page as loading and requests its image again through the same callback;
	 * the page view itself is not recreated.
	 */
	public void reloadItem() {
		if(mPhotoItemView[mCurrentPosition] != null) {
			mPhotoItemView[mCurrentPosition].setLoadingStatus(true);
		}

		if(mPhotoList != null) {
			final ImageBean photoBean = mPhotoList.get(mCurrentPosition);

			if (photoBean != null) {
				if (mActivity != null && mActivity.get() != null) {
					ImageLoader.getInstance(mActivity.get()).displayImage(photoBean, mImageMode, mCallback, mCurrentPosition);
				}
			}
		}
	}

	/**
	 * Callback implementado para tratar evento de carregamento de imagem
	 */
	private final PhotoLoadedCallback mCallback = new PhotoLoadedCallback() {
		@Override
		public void onError(final ImageBean image, String desc) {
			Log.e(LOG_TAG, "ERROR \"" + desc + "\" LOADING IMAGE: " + image.toString());
		}

		@Override
		public void onPhotoLoaded(final ImageBean imageBean, final Bitmap image, final int indexInMemory) {
			if(mActivity != null && mActivity.get() != null) {
				// The index comes back from the loader, so it is bounds-checked against the cache,
				// and a slot destroyed in the meantime is skipped.
				if (mPhotoItemView != null && indexInMemory < mPhotoItemView.length && indexInMemory >= 0) {
					if (mPhotoItemView[indexInMemory] != null) {
						final PhotoItemView photoView = mPhotoItemView[indexInMemory];
						  
						// View updates are posted to the UI thread, since the callback is not
						// assumed to run there.
						mActivity.get().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(photoView != null) {
									photoView.setLoadingStatus(false);
									photoView.setPhotoItemView(image, mAlbumTitle, imageBean.getLegend(), imageBean.getPhotoNumber(), mPhotoList.size(), imageBean.getCredit());
								}
							}
						});
	
						// In normal mode a tap opens the slideshow at this index with the whole
						// list and title; in full screen it clears the flag and broadcasts
						// FINISH_ACTIVITY.
						mAndroidQuery.id(photoView.getImageView()).clicked(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!mIsFullScreen) {
									Intent slideShowTeladeiaCheia = new Intent(mActivity.get(), SlideShowFullscreenActivity.class);
									slideShowTeladeiaCheia.putExtra("photo_bean", mPhotoList);
									slideShowTeladeiaCheia.putExtra("current_position", indexInMemory);
									slideShowTeladeiaCheia.putExtra("title", mAlbumTitle);
									mActivity.get().startActivity(slideShowTeladeiaCheia);
									mActivity.get().overridePendingTransition(0, 0);
								} else if(mIsFullScreen) {
									// diminuir tela
									mIsFullScreen = false;
									mActivity.get().sendBroadcast(new Intent("FINISH_ACTIVITY"));
								}
							}
						});

						// Only the first loaded photo sets both heights; pages created later reuse
						// them.
						if (mScrollHeight == 0) {
							mScrollHeight = photoView.scrollHeight();
							mCreditHeight = photoView.creditHeight();
						}
					}
				}
			}
		}
	};
}
