package br.com.obnelia.eleicoes.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import br.com.obnelia.eleicoes.controller.QuitAppReceiver;
import br.com.obnelia.eleicoes.mechanism.network.NetworkMonitor;
import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.eleicoes.view.BackgroundTimerTask;
import br.com.obnelia.tools.displaymetrics.UtilsDisplay;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class UtilsBaseActivity {

    /**
     * Time when the app went to background.
     */
    private static final String TIME_APP_WENT_TO_BACKGROUND_KEY = "time_app_went_to_background_key";

    /**
     * Weak reference {@link Context} of the current running activity.
     */
    private static WeakReference<Context> sCurrentContext;

    /**
     * Counter to register the number of activities currently running in the app.
     */
    private static AtomicInteger sRunningActivitiesCount = new AtomicInteger();

    /**
     * Background thread runner.
     */
    private static Timer sBackgroundTimer = new Timer();

    /**
     * Task that defines the method to be executed by the background thread runner.
     */
    private static BackgroundTimerTask sBackgroundTask = null;

    /**
     * Application background time.
     */
    private static final Long BACKGROUND_TIME = 1000L * 60 * 5;

    /**
     * Receiver that intercepts the Quit app broadcast.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Clean the instantiated {@link Timer} and {@link BackgroundTimerTask}.
     */
    public static void cancelBackgroundTimer (Context context) {
        // A cancelled Timer cannot schedule again, so a fresh one replaces it; otherwise the next
        // startBackgroundTimer would throw IllegalStateException.
        sBackgroundTimer.cancel();
        sBackgroundTimer = new Timer();

        if (sBackgroundTask != null) {
            sBackgroundTask.cancel();
        }
        // The task is replaced too, because a TimerTask that was cancelled or already scheduled
        // can never be scheduled again.
        sBackgroundTask = new BackgroundTimerTask();
    }

    public static Context getCurrentContext () {
        return sCurrentContext != null ? sCurrentContext.get() : null;
    }

    /**
     * If there is a time stored as shared preference under
     * {@link #TIME_APP_WENT_TO_BACKGROUND_KEY}, get it and calculate the
     * time passed in milliseconds since the application went to background.<br>
     * If there is no time stored, there is no need to recreate the application immediately, then
     * return {@link Long#MAX_VALUE}.
     * 
     * @return Time in background in milliseconds, or {@link Long#MAX_VALUE} if none was stored.
     */
    public static long getEllapsedTimeInBackgroundInMillis (Context context) {
        long timeInBackgroundMillis;
        if (SharedPreferencesManager.hasPreference(context, TIME_APP_WENT_TO_BACKGROUND_KEY)) {
            long timeInBackground = SharedPreferencesManager.readPreferenceLong(context,
                    TIME_APP_WENT_TO_BACKGROUND_KEY);
            // Wall-clock difference: a clock moved backwards after saving can make this negative.
            timeInBackgroundMillis = System.currentTimeMillis() - timeInBackground;
        } else {
            // No stored time reads as "in background forever", so any threshold compare against it
            // treats it as long enough.
            timeInBackgroundMillis = Long.MAX_VALUE;
        }

        return timeInBackgroundMillis;
    }

    public static int getRunningActivitiesCount () {
        return sRunningActivitiesCount.get();
    }

    /**
     * Save to shared preferences, keeping the time when app went to background.
     */
    private static void saveTimeWhenWentToBackground (Context context) {
        SharedPreferencesManager.writePreferenceLong(context, TIME_APP_WENT_TO_BACKGROUND_KEY,
                System.currentTimeMillis());
    }

    /**
     * Call {@link #saveTimeWhenWentToBackground(Context)} only if there is no more running activities.
     * 
     * @param context Context used to store the time.
     */
    public static void saveTimeWhenWentToBackgroundIfNeeded (Context context) {
        // The time is stored only when no activity is counted as running, so switching between
        // activities does not record a background time.
        if (sRunningActivitiesCount.get() == 0) {
            // Saves the time the app went to background
            saveTimeWhenWentToBackground(context);
        }
    }

    /**
     * Keep a static reference to the last {@link Context} of the aplication.
     * 
     * @param context Context
     */
    public static void setCurrentContext (Context context) {
        // Held weakly so the static field does not keep a finished activity from being collected;
        // getCurrentContext can return null once it is gone.
        sCurrentContext = new WeakReference<Context>(context);
    }

    /**
     * Schedules a new {@link BackgroundTimerTask}, cancelling the previous one, to run after the
     * remote configured reset time.
     */
    public static void startBackgroundTimer (Context context) {
        if (sBackgroundTask != null) {
            sBackgroundTask.cancel();
        }

        // The remote reset time is in seconds; for example 300 becomes 300000 ms. The product is
        // computed as an int, so very large values would overflow before widening to long.
        long delay = UOLSingleton.getInstance().getRemoteConfig().getAppResetTime() * 1000;
        // Only zero falls back to the default; a negative remote value is passed through, and
        // Timer.schedule rejects a negative delay.
        if (delay == 0L) {
            // if the server returned 0, the value to be wait for the application to restart will be
            // the default value
            delay = BACKGROUND_TIME;
        }

        sBackgroundTask = new BackgroundTimerTask();
        // The task is scheduled on the shared timer, so it runs on the timer thread, not the main
        // thread.
        sBackgroundTimer.schedule(sBackgroundTask, delay);
    }

    /**
     * Decrement the counter of activities currently running.
     */
    public void decrementActivitiesCounter () {
        // No lower bound is enforced; unbalanced calls can drive the count below zero, and then
        // the zero check for saving the background time never matches.
        sRunningActivitiesCount.decrementAndGet();
    }

    /**
     * Increment the counter of activities currently running.
     */
    public void incrementActivitiesCounter () {
        sRunningActivitiesCount.incrementAndGet();
    }

    /**
     * Instantiate the {@link QuitAppReceiver} to receive the quit message.
     * 
     * @param activity Current context activity.
     */
    public void registerQuitReceiver (FragmentActivity activity) {
        if (activity != null) {
            // One receiver per instance; registering twice overwrites mReceiver and only the last
            // one can be unregistered here.
            mReceiver = new QuitAppReceiver(activity);
            activity.registerReceiver(mReceiver, new IntentFilter(QuitAppReceiver.INTENT_APP_QUIT));
        }
    }

    /**
     * Sends the network availability state notification.
     * 
     * @param activity Activity to call the method
     */
    public void sendNetworkStateNotification (FragmentActivity activity) {
        if (activity != null) {
            NetworkMonitor.sendNetworkStateNotification(activity.getApplicationContext());
        }
    }

    /**
     * Sets the default landscape orientation for non tablets force.
     * 
     * @param activity Activity to force the orientation
     */
    public void setLandscapeAsDefaultOrientation (FragmentActivity activity) {
        if (activity != null) {
            UtilsDisplay.setLandscapeAsDefaultOrientationOnPhone(activity,
                    Utils.isTablet(activity));
        }
    }

    /**
     * Sets the default portrait orientation for non tablets force.
     * 
     * @param activity Activity to force the orientation
     */
    public void setPortraitAsDefaultOrientation (FragmentActivity activity) {
        if (activity != null) {
            UtilsDisplay.setPortraitAsDefaultOrientationOnPhone(activity, Utils.isTablet(activity));
        }
    }

    /**
     * Unregister the {@link QuitAppReceiver}.
     * 
     * @param activity Current context activity.
     */
    public void unRegisterQuitReceiver (FragmentActivity activity) {
        // Null activity or receiver is ignored, and unregistering a receiver that was never
        // registered is logged rather than thrown.
        UtilsView.unregisterBroadcastReceiver(activity, mReceiver);
    }
}
