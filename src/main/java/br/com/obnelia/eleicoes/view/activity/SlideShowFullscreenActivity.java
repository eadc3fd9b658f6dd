/*
 * Shows a photo list full screen in a looping pager, where the adapter also acts as the
 * page-change listener. onCreate reads the photo list, start position and orientation flag from
 * the launch intent, lets saved state override the position, then builds the pager in initialize.
 * A static count of live instances backs isFullscreen. Between onStart and onStop, a receiver for
 * FINISH_ACTIVITY lets other code close the screen by broadcast. Back and a return to portrait
 * both leave through finishActivity, which records the shown page for PhotoAlbumFragment.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.constants.Constants.ImageMode;
import br.com.obnelia.eleicoes.controller.NavigationPhotoController;
import br.com.obnelia.eleicoes.controller.adapter.PhotoViewPagerAdapter;
import br.com.obnelia.eleicoes.model.bean.Photos;
import br.com.obnelia.eleicoes.view.fragment.PhotoAlbumFragment;

import com.androidquery.AQuery;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;

/**
 * Class for full screen photo view.
 * 
 */
public class SlideShowFullscreenActivity extends ActionBarBaseActivity {

    /**
     * Broadcast action that FinishReceiver matches to close this activity; it is the only action
     * in the filter built in onStart.
     */
    public static final String FINISH_ACTIVITY = "FINISH_ACTIVITY";
    /**
     * Intent extra holding a raw ArrayList of photos, which onCreate wraps in a Photos object.
     */
    public static final String EXTRA_PHOTO_BEAN = "photo_bean";
    /**
     * Key used both as an intent extra, read as the pager start position, and as the saved-state
     * key, which holds a photo number that onCreate lowers by one.
     */
    public static final String EXTRA_CURRENT_POSITION = "current_position";
    /**
     * Extra flag set by the launcher; when it is true, turning the device to portrait closes this
     * screen.
     */
    public static final String EXTRA_ORIENTATION_CHANGED = "orientation_changed";
    
    /**
     * View pager margin.
     */
    private static final int PAGE_MARGIN = 10;
    
    private static final String LOG_TAG = SlideShowFullscreenActivity.class.getSimpleName();

    /**
     * Photos List.
     */
    private Photos mPhotosList = null;

    /**
     * Number of live instances, to know if is showing the activity in fullscreen mode.
     */
    private static int sFullscreenCount = 0;

    /**
     * Instance of AQuery.
     */
    private AQuery mAndroidQuery = null;

    /**
     * View pager.
     */
    ViewPager mPhotoViewPager = null;

    /**
     * Current position from data map.
     */
    private int mCurrentPosition = 0;

    /**
     * Flag to know if the orientation was changed.
     */
    private boolean mOrientationChanged = false;

    /**
     * Photo adapter.
     */
    PhotoViewPagerAdapter mPhotoAdapter = null;

    /**
     * Fragment Manager.
     */
    private FragmentManager mFragmentManager = null;

    /**
     * Finish receiver.
     */
    private FinishReceiver mFinishReceiver = null;

    /**
     * Finishes the activity, storing the currently selected photo.
     */
    private void finishActivity() {
       // Stores the pager's current item in PhotoAlbumFragment before finishing; passing zero to
       // overridePendingTransition turns off the exit animation.
       PhotoAlbumFragment.setCurrentSelected(mPhotoViewPager.getCurrentItem());
       finish();
       overridePendingTransition(0, 0);
    }

    /**
     * Initialization.
     */
    private void initialize() {
        
        mPhotoAdapter = new PhotoViewPagerAdapter(this, mPhotosList, mAndroidQuery, Boolean.TRUE,
                ImageMode.FULL, null);

        // The adapter is registered as the page-change listener as well as the adapter, so it is
        // told of each page the user moves to.
        this.mPhotoViewPager.setOnPageChangeListener(mPhotoAdapter);
        this.mPhotoViewPager.setAdapter(mPhotoAdapter);
        this.mPhotoViewPager.setPageMargin(PAGE_MARGIN);
        
        // The navigation controller is disabled only while the pager jumps to the start position
        // and is re-enabled right after, so this programmatic jump happens with the controller
        // off.
        NavigationPhotoController.getInstance().setEnabled(false);
        this.mPhotoViewPager.setCurrentItem(mCurrentPosition);
        NavigationPhotoController.getInstance().setEnabled(true);
        
    }
    
    /**
     * Get flag to know if is fullscreen or not.
     * @return True if the activity is in fullscreen mode, false otherwise
     */
    public static boolean isFullscreen() {
        // Any positive count of live instances means fullscreen, even when several instances
        // overlap.
        return sFullscreenCount > 0;
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle).
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_slide_show_fullscreen);
        
        // Below Jelly Bean the window fullscreen flag is used; from Jelly Bean on,
        // SYSTEM_UI_FLAG_FULLSCREEN is set on the decor view, which is why the NewApi lint is
        // suppressed on this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        this.hideActionBar();
        
        if (mFragmentManager == null) {
            this.mFragmentManager = this.getSupportFragmentManager();
        }
        
        this.mAndroidQuery = new AQuery(this);
        // This static count is process-wide and only lowered in onDestroy, so it reflects
        // whether any instance is alive, even when a new one is created before the old one ends.
        SlideShowFullscreenActivity.sFullscreenCount++;
         
        // The layout's view_pager must be a LoopViewPager, or this cast throws ClassCastException.
        this.mPhotoViewPager = (LoopViewPager) this.findViewById(R.id.view_pager);
        
        final Intent intent = this.getIntent();
        if (null != intent) {
            @SuppressWarnings("rawtypes")
            final ArrayList photoList = (ArrayList) intent
                    .getSerializableExtra(EXTRA_PHOTO_BEAN);
            // Without this extra the pager starts at position 0.
            this.mCurrentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
            this.mPhotosList = new Photos(photoList);
            this.mOrientationChanged = intent.getBooleanExtra(EXTRA_ORIENTATION_CHANGED, false);
        }

        if (null != savedInstanceState) {
            // Saved state holds a photo number rather than a pager index, so one is subtracted: a
            // saved photo number of 3 restores position 2. This replaces the position taken from
            // the intent.
            this.mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION) - 1;
        }
        
        // mPhotosList stays null only when there was no intent; in that case the result is
        // RESULT_CANCELED and the activity finishes.
        if (null != this.mPhotosList) {
            this.mPhotosList.setCurrentImageNumber(this.mCurrentPosition);
            final String pageLabel = "PAGE: " + this.mPhotosList.getCurrentImage().getPhotoNumber();
        } else {
            this.setResult(RESULT_CANCELED);
            this.finish();
        }
        
        this.initialize();
    }

    /**
     * @see android.app.Activity#onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SlideShowFullscreenActivity.sFullscreenCount--;
    }

    /**
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle).
     */
    @Override
    protected void onSaveInstanceState(final Bundle out) {
        // Saves the photo number of the current image, which onCreate turns back into a position
        // by subtracting one.
        out.putInt(EXTRA_CURRENT_POSITION, this.mPhotosList.getCurrentImage().getPhotoNumber());
        super.onSaveInstanceState(out);
    }
    
    /**
     * @see android.support.v4.app.FragmentActivity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        
        final IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTIVITY);
        // A fresh receiver is created and registered on every start, and onStop unregisters it, so
        // each registration is paired with one visible period.
        mFinishReceiver = new FinishReceiver(this);
        registerReceiver(mFinishReceiver, filter);
    }
    
    /**
     * @see android.support.v4.app.FragmentActivity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        
        if (null != this.mFinishReceiver) {
            unregisterReceiver(mFinishReceiver);
        }
    }
    
    /**
     * Empty override, so this hook does nothing for this screen.
     */
    @Override
    protected void setupScreenOrientation(Configuration config) {
        
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back goes through finishActivity so that the selected page is recorded and the exit
        // animation is suppressed.
        finishActivity();
    }
    
    @Override
    protected int getImageResId() {
        return 0;
    }

    @Override
    protected void sendOmniture() {
    }

    @Override
    protected boolean hasBadge() {
        return false;
    }
    
    /**
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Returning to portrait closes the screen only when the launcher set the
        // orientation-changed flag.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && mOrientationChanged) {
            finishActivity();
        }

        // After a one-millisecond delay the adapter is reattached, the page is restored and the
        // item is reloaded; this runs even when finishActivity was just called above.
        mPhotoViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is read from the adapter before setAdapter, so that it can be restored
                // after reattaching.
                final int page = mPhotoAdapter.getCurrentPosition();
                mPhotoViewPager.setAdapter(mPhotoAdapter);
                mPhotoViewPager.setCurrentItem(page);
                mPhotoAdapter.reloadItem();
            }
        }, 1);
    }
}
