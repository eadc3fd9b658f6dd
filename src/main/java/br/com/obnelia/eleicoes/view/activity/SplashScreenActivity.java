package br.com.obnelia.eleicoes.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.Bootstrap;
import br.com.obnelia.eleicoes.controller.EndAdsReceiver;
import br.com.obnelia.eleicoes.controller.QuitAppReceiver;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.eleicoes.utils.UtilsView;
import br.com.obnelia.tools.displaymetrics.UtilsDisplay;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Splash screen activity.
 * 
 */
public class SplashScreenActivity extends FragmentActivity {
    

    private static final String LOG_TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Boolean that indicates if activity is still running.
     */
    private static AtomicBoolean sRunningActivity = new AtomicBoolean();

    /**
     * Manages presentation, content and ads download.
     */
    private Bootstrap mBootstrap = null;

    /**
     * Broadcast receiver that allows the application to be closed.
     */
    private BroadcastReceiver mQuitReceiver;

    /**
     * Broadcast receiver that allows the application to skip the advertisement.
     */
    private BroadcastReceiver mEndAdsReceiver;
    
    /**
     * Name of parameter that indicates if backing from background.
     */
    public static final String BACKING_FROM_BACKGROUND_PARAM = "backingFromBackground";

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle).
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the receiver for quitting the app
        mQuitReceiver = new QuitAppReceiver(this);
        // Registered in onCreate and released in onDestroy, so the quit broadcast reaches the
        // splash for its whole lifetime.
        registerReceiver(mQuitReceiver, new IntentFilter("br.com.obnelia.android.intent.QUIT"));
        
        // Create the receiver for finishing the advertisement
        mEndAdsReceiver = new EndAdsReceiver();
        registerReceiver(mEndAdsReceiver, new IntentFilter("br.com.obnelia.android.intent.END_ADS"));

        // Orientation is locked before the layout is inflated so the splash is not shown first in
        // the wrong orientation.
        UtilsDisplay.setPortraitAsDefaultOrientationOnPhone(this, Utils.isTablet(this));
        this.setContentView(R.layout.activity_splash_screen);
        
    }
    
    /**
     * @see android.support.v4.app.FragmentActivity#onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        UtilsView.unregisterBroadcastReceiver(this, mQuitReceiver);
        UtilsView.unregisterBroadcastReceiver(this, mEndAdsReceiver);
        
        this.overridePendingTransition(R.anim.touch_slide_out_bootom, R.anim.touch_no_slide);
    }

    /**
     * @see android.support.v4.app.FragmentActivity#onPause().
     */
    @Override
    protected void onPause() {
        super.onPause();
        
        // Unset this activity from running list
        sRunningActivity.set(false);
        
        if (null != this.mBootstrap) {
            // Launch is paused, not cancelled, so onResume can continue the same bootstrap
            // instance.
            this.mBootstrap.pauseLaunch();
        }
    }
    
    /**
     * Check if is backing from background or not.
     * @return True if is backing from background, false otherwise.
     */
    private boolean isBackingFromBackground() {
        return this.getIntent().getBooleanExtra(BACKING_FROM_BACKGROUND_PARAM, false);
    }
    
    /**
     * @see android.support.v4.app.FragmentActivity#onResume().
     */
    @Override
    protected void onResume() {
        super.onResume();

        String pushId = null;
        // A push id is read only for the push notification action; for any other launch null is
        // passed to the bootstrap.
        if (this.getIntent() != null && this.getIntent().getAction() != null
                && this.getIntent().getAction().equals("br.com.obnelia.eleicoes.ACTION_PUSH_NOTIFICATION")) {
            pushId = this.getIntent().getExtras().getString("br.com.obnelia.eleicoes.INTENT_EXTRA_PUSH_ID");
        }
        
        // Set this activity on the running list
        sRunningActivity.set(true);

        // The bootstrap is launching the sequence of data sync
        if (null == this.mBootstrap) {
            this.mBootstrap = new Bootstrap(this);
        }

        // Starting runs on every resume, so the bootstrap must accept being started again after
        // pauseLaunch.
        this.mBootstrap.startLaunch(this.isBackingFromBackground(), pushId);

    }

    /**
     * @see android.support.v4.app.FragmentActivity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        
        // If launch steps remain, quit the application
        if (null != this.mBootstrap && this.mBootstrap.getRemainingStepsListSize() > 0) {
            final Intent quitIntent = new Intent("br.com.obnelia.android.intent.QUIT");
            sendBroadcast(quitIntent);
        }
        
        // Always finish this activity
        this.finish();
    }
    
    /**
     * Get if the activity is on running state or not.
     * @return True if is running, false otherwise.
     */
    public static boolean isRunningActivity() {
        return sRunningActivity.get();
    }
}
