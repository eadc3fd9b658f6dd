/*
 * Shows a photo album in a looping pager, fed either by an async download from the album URL or by
 * a Photos list handed in directly or restored from saved state. Each source ends in the same
 * setup: a PhotoViewPagerAdapter is built, attached as both adapter and page-change listener, and
 * moved to sCurrentSelected. Page changes come back through onChangePhotoItem, which sends a
 * photo-details tracking hit only when the position or album title differs from the last hit,
 * remembered in static fields shared by all instances. An orientation listener, enabled in
 * onResume and disabled in onPause, opens the fullscreen slideshow when the device turns to
 * landscape.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.constants.Constants.ImageMode;
import br.com.obnelia.eleicoes.controller.adapter.PhotoViewPagerAdapter;
import br.com.obnelia.eleicoes.controller.task.PhotoAlbumAsyncTask;
import br.com.obnelia.eleicoes.listener.PhotoAlbumListener;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.bean.PhotoAlbumBean;
import br.com.obnelia.eleicoes.model.bean.Photos;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PhotoDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.PhotoItemView;
import br.com.obnelia.eleicoes.view.activity.SlideShowFullscreenActivity;
import br.com.obnelia.eleicoes.view.ads.InterstitialDFP;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.imbryk.viewPager.LoopViewPager;

public class PhotoAlbumFragment extends ShareFragment implements PhotoAlbumListener {
	/**
	 * Passed to the static AjaxCallback.setTimeout in onCreateView, so it sets AQuery's timeout
	 * process-wide rather than just for this fragment's request.
	 */
	public static final int INITIAL_REQUEST_TIMEOUT = 10000;
	
	private static final int DEFAULT_PAGE_MARGIN = 10;
	
	/**
	 * Of the saved-state keys below, only OUTSTATE_PHOTO_ALBUM_BEAN is read back, in onCreate.
	 */
	private static final String OUTSTATE_URL = "OUTSTATE_URL";
	private static final String OUTSTATE_PHOTO_ALBUM_BEAN = "OUTSTATE_PHOTO_ALBUM_BEAN";
	private static final String OUTSTATE_SHARE = "SHARE";
	
	private static final String OMNITURE_TAG_HOME = "home_button";
	private static final String OMNITURE_ALBUM = "OMNITURE_ALBUM";
	private static final String OMNITURE_POS = "OMNITURE_POS";
	
	//controller
	static ViewPager sPhotoViewPager;
	PhotoViewPagerAdapter mPhotoAdapter;
	/**
	 * Page to select whenever an adapter is built; reset to 0 in every onCreate and updated by
	 * onChangePhotoItem or setCurrentSelected.
	 */
	static int sCurrentSelected;
	private String mAlbumUrl;
	private LoadPhotoAlbumLoaderTask mAlbumLoadTask;

	/**
	 * Last tracked position, -1 after a fresh onCreate, so the first page (0) always differs and
	 * is sent.
	 */
	private static int sOmniturePosition;
	private static String sOmnitureAlbumTitle = null;
	private static int sOmnitureOrientation;
	
	//model
	private Photos mOfflinePhotosList;
	Photos mOnlinePhotosList;

	PhotoAlbumBean mPhotoAlbum;
	
	//view
	private OrientationEventListener mOrientationListener;
	/**
	 * Degree readings from OrientationEventListener: 250–300 and 60–110 count as landscape,
	 * anything else (including the -1 "unknown" reading) as portrait; e.g. 270 is landscape, 180
	 * portrait.
	 */
	private static final int MIN_LANDSCAPE = 250;
	private static final int MAX_LANDSCAPE = 300;
	private static final int MIN_REVERSE_LANDSCAPE = 60;
	private static final int MAX_REVERSE_LANDSCAPE = 110;
	/**
	 * Last classified orientation, starting as portrait through setOrientation in onCreate.
	 */
	int mCurrentOrientation;
	private RelativeLayout mPhotoLoading;
	TextView mLoadingText;
	private LinearLayout mHorizontalGallery;
	AQuery mAndroidQuery;
	/**
	 * Becomes true only after a successful load with a non-empty web URL and title.
	 */
	boolean mShowShareButton = false;

	/**
	 * Change the current position of photo
	 */
	public static void changePhotoPosition(final int position) {
		// No-op while no view exists; false jumps without smooth scrolling.
		if (sPhotoViewPager != null)
			sPhotoViewPager.setCurrentItem(position, false);
	}

	private void sendOmniture(final int omniturePosition) {
		// The hit carries a 1-based number (position 0 is sent as 1); swiping back to the page
		// already tracked in the same album sends nothing.
		if(getTitle() != null) {
			final PhotoDetailsOmnitureTrack photoDetailsOmnitureTrack = new PhotoDetailsOmnitureTrack((omniturePosition+1),getTitle());
			if(sOmniturePosition != omniturePosition || !getTitle().equals(sOmnitureAlbumTitle)){
				UolOmnitureManager.getInstance().sendOmniture(photoDetailsOmnitureTrack);
				sOmniturePosition = omniturePosition;
				sOmnitureOrientation = mCurrentOrientation;
				sOmnitureAlbumTitle = getTitle();
			}
		}
 	}
	
	/**
	 * Static, so the next adapter built by any instance starts on this page.
	 */
	public static void setCurrentSelected(final int current){
		sCurrentSelected = current;
	}
	
	@Override
	public void animationShowHorizontalGallery(){
		if(mHorizontalGallery != null){
			// Slides the gallery up from one own-height below (Y fraction 1.0 to 0.0) over 200 ms;
			// fill-after keeps it at the end position.
			final Animation translateDown = new TranslateAnimation(
					Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,0.0f,
					Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f
			);
			translateDown.setDuration(200);
			translateDown.setFillAfter(true);
			
			mHorizontalGallery.setAnimation(translateDown);
		}
   }
	
	@Override
	public void onChangePhotoItem(final int currentPosition) {
		// Tracking runs before sCurrentSelected changes, though sendOmniture compares against its
		// own last-sent position, not this field.
		sendOmniture(currentPosition);
		sCurrentSelected = currentPosition;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Album URL, title and web URL all come from the host activity's intent extra
		// "listViewItem".
		ListViewItem listViewItem = (ListViewItem) getActivity().getIntent().getSerializableExtra("listViewItem");
		setAlbumURL(listViewItem.getMobileURL());
		setAlbumTitle(listViewItem.getTitle());
		setWebUrl(listViewItem.getWebURL());
		setOrientation(Configuration.ORIENTATION_PORTRAIT);
		sCurrentSelected = 0;
		// A fresh start clears tracking state; on restore only the offline list is recovered from
		// the bundle.
		if (savedInstanceState == null) {
			sOmniturePosition = -1;
			sOmnitureAlbumTitle = null;
		} else {
			mOfflinePhotosList = (Photos) savedInstanceState.getSerializable(OUTSTATE_PHOTO_ALBUM_BEAN);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mAndroidQuery = new AQuery(getActivity());
		
		AjaxCallback.setTimeout(INITIAL_REQUEST_TIMEOUT);
		final View view = inflater.inflate(R.layout.fragment_slide_show,container, false);

		// Reacts only when the classified orientation changes, and then only to
		// portrait-to-landscape while not already fullscreen and once an adapter exists.
		mOrientationListener = new OrientationEventListener(getActivity(),SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(final int orientation) {
				final int previousOrientation = mCurrentOrientation;
				if ((orientation >= MIN_LANDSCAPE && orientation <= MAX_LANDSCAPE) || (orientation >= MIN_REVERSE_LANDSCAPE && orientation <= MAX_REVERSE_LANDSCAPE)) {
					mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
				} else {
					mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
				}
				if (previousOrientation != mCurrentOrientation) {
					if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SlideShowFullscreenActivity.isFullscreen() && mPhotoAdapter != null) {
						final Intent intent = new Intent(getActivity(),SlideShowFullscreenActivity.class);
						intent.putExtra("photo_bean", mOnlinePhotosList != null ? mOnlinePhotosList : mOfflinePhotosList);
						intent.putExtra("current_position", mPhotoAdapter.getCurrentPosition());
						intent.putExtra("orientation_changed", true);
						startActivity(intent);
						// Zero resources turn off the activity transition animation so the switch
						// looks immediate.
						getActivity().overridePendingTransition(0, 0);
					}
				}
			}

		};

		sPhotoViewPager = (LoopViewPager) view.findViewById(R.id.loopviewpager);
		
		mPhotoLoading = (RelativeLayout) view.findViewById(R.id.loading_photo);
		mLoadingText = (TextView) view.findViewById(R.id.loading_photo_text);

		// A non-empty URL takes priority over an offline list; if the album was already downloaded
		// (mPhotoAlbum set) the adapter is rebuilt from it instead of fetching again.
		if(UtilString.isStringNotEmpty(mAlbumUrl)){
			if(mPhotoAlbum == null){
				mAlbumLoadTask = new LoadPhotoAlbumLoaderTask(this, mAlbumUrl,mPhotoLoading, mLoadingText,getActivity());
				mAlbumLoadTask.execute();
				
			}else{
				// mPhotoAlbum is assigned only in updateResultOnUI, together with
				// mOnlinePhotosList, so this list exists here.
				mOnlinePhotosList.setCurrentImageNumber(sCurrentSelected);
				mPhotoAdapter = new PhotoViewPagerAdapter(getActivity(),mPhotoAlbum, mAndroidQuery,ImageMode.FULL,this);
				sPhotoViewPager.setOnPageChangeListener(mPhotoAdapter);
				sPhotoViewPager.setAdapter(mPhotoAdapter);
				sPhotoViewPager.setPageMargin(DEFAULT_PAGE_MARGIN);
				// Calling onPageSelected directly lets the adapter handle the start page even when
				// setCurrentItem reports no change.
				mPhotoAdapter.onPageSelected(sCurrentSelected);
				sPhotoViewPager.setCurrentItem(sCurrentSelected);
			}
			
		}else if(mOfflinePhotosList != null){
			mOfflinePhotosList.setCurrentImageNumber(sCurrentSelected);
			mPhotoAdapter = new PhotoViewPagerAdapter(getActivity(),mOfflinePhotosList, mAndroidQuery,Boolean.FALSE, ImageMode.FULL,this);
			sPhotoViewPager.setOnPageChangeListener(mPhotoAdapter);
			sPhotoViewPager.setAdapter(mPhotoAdapter);
			sPhotoViewPager.setPageMargin(DEFAULT_PAGE_MARGIN);
			mPhotoAdapter.onPageSelected(sCurrentSelected);
			sPhotoViewPager.setCurrentItem(sCurrentSelected);
			// No task runs on this path, so the loading overlay is hidden right away.
			mPhotoLoading.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static pager is this view's; dropping it lets the view and its activity go.
		sPhotoViewPager = null;
	}

	@Override
	public void onPause() {
		// Stops sensor callbacks while paused; onResume re-enables them.
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
		// On return (for example from fullscreen) the current photo is animated back, the gallery
		// slid in, and tracking retried for the last position, which sends only if the remembered
		// title was changed in onSaveInstanceState.
		if (mPhotoAdapter != null) {
			final PhotoItemView currentView = mPhotoAdapter.getCurrentPhotoItem();
			if (currentView != null) {
				currentView.animateBackFromFullScreen();
			}
			if(mHorizontalGallery != null){
				this.animationShowHorizontalGallery();
			}
			sendOmniture(sOmniturePosition);
		}
		updateActionBar();
		getShareActivityListener().onVisibleActionBarShare(mShowShareButton);
		sOmnitureOrientation = getResources().getConfiguration().orientation;
		setEmailTitle(getResources().getString(R.string.photos));
		// Counts this resume toward the interstitial ad.
		InterstitialDFP.increment(getActivity());
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		savedInstanceState.putSerializable(OUTSTATE_PHOTO_ALBUM_BEAN,mOfflinePhotosList);
		savedInstanceState.putString(OUTSTATE_URL, mAlbumUrl);
		savedInstanceState.putInt(OMNITURE_POS,sOmniturePosition);
		savedInstanceState.putBoolean(OUTSTATE_SHARE, mShowShareButton);
		// If the orientation matches the last hit, the remembered title becomes the home tag, so
		// the next sendOmniture sees a different title and resends; after a rotation the title is
		// kept and the same photo is not counted again.
		if (getResources().getConfiguration().orientation == sOmnitureOrientation) {
			sOmnitureAlbumTitle = OMNITURE_TAG_HOME;
		}
		savedInstanceState.putString(OMNITURE_ALBUM, sOmnitureAlbumTitle);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void updateActionBar() {
		/* Optional */
	}

	
	/**
	 * The title is also used as the share message.
	 */
	public void setAlbumTitle(final String title) {
		setTitle(title);
		setShareMessage(title);
	}

	public void setAlbumURL(final String url) {
		mAlbumUrl = url;
	}

	public void setOrientation(final int orientation) {
		mCurrentOrientation = orientation;
	}

	public void setPhotosList(final Photos offlinePhotosList) {
		mOfflinePhotosList = offlinePhotosList;
	}
	
	/**
	 * Inner class: it writes the outer fields (mPhotoAlbum, mPhotoAdapter) directly and reaches
	 * the rest through fragment, which is the outer instance passed in onCreateView.
	 */
	private class LoadPhotoAlbumLoaderTask extends PhotoAlbumAsyncTask {
		PhotoAlbumFragment fragment;
		
		public LoadPhotoAlbumLoaderTask(final PhotoAlbumFragment parent, final String albumUrl, final View loading, final TextView loadingText, final Activity cont) {
			super(albumUrl,loading,loadingText,cont);
			fragment = parent;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(getLoading() != null) {
				getLoading().setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void updateResultOnUI(final PhotoAlbumBean photoAlbum) {
			// No activity means the fragment is detached, and the result is dropped.
			Context cont = fragment.getActivity();
			if (cont != null) {
				// A null album or an empty photo list counts as failure: a toast appears and only
				// the loading text is hidden.
				if (photoAlbum != null && !photoAlbum.getPhotoList().isEmpty()) {
					mPhotoAlbum = photoAlbum;
					// The downloaded album's title is replaced with the one taken from the intent.
					mPhotoAlbum.setTitle(fragment.getTitle());
					mOnlinePhotosList = new Photos(mPhotoAlbum.getPhotoList());
					mOnlinePhotosList.setCurrentImageNumber(sCurrentSelected);

					mPhotoAdapter = new PhotoViewPagerAdapter(fragment.getActivity(),mPhotoAlbum, mAndroidQuery, ImageMode.FULL, fragment);
					sPhotoViewPager.setAdapter(mPhotoAdapter);
					sPhotoViewPager.setOnPageChangeListener(mPhotoAdapter);
					sPhotoViewPager.setPageMargin(DEFAULT_PAGE_MARGIN);
					mPhotoAdapter.onPageSelected(sCurrentSelected);
					sPhotoViewPager.setCurrentItem(sCurrentSelected);
						
					if(getLoading() != null) {
						getLoading().setVisibility(View.GONE);
					}
						
					// Share is enabled only when both web URL and title are non-empty; otherwise
					// false is passed and the button stays hidden.
					if(UtilString.isStringNotEmpty(fragment.getWebUrl()) && UtilString.isStringNotEmpty(fragment.getTitle())) {
						mShowShareButton = true;
						fragment.getShareActivityListener().setShareListener(fragment);
					}
					fragment.getShareActivityListener().onVisibleActionBarShare(mShowShareButton);
				} else {
					Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.erro_conexao), Toast.LENGTH_SHORT).show();
					if (fragment.mLoadingText != null) {
						fragment.mLoadingText.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
