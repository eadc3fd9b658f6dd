/*
 * Runs app start-up from a splash activity as a queue of BootstrapActions that runNextStep polls
 * and executes one at a time. One of three builders fills the queue: full launch, reset or
 * relaunch. Synchronous steps call runNextStep again at once. Asynchronous ones return and let a
 * callback advance the queue: remote config download, push data download, the splash wait, a
 * blocking dialog and the offline screen. pauseLaunch stops advancing, and startLaunch either
 * resumes the interrupted step or picks a sequence from the static finished flag and the time
 * spent in background.
 */
package br.com.obnelia.eleicoes.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebView;

import br.com.obnelia.eleicoes.controller.config.RemoteConfigTask;
import br.com.obnelia.eleicoes.controller.config.RemoteControl;
import br.com.obnelia.eleicoes.controller.push.DownloadPushDataTask;
import br.com.obnelia.eleicoes.controller.push.DownloadPushDataTask.PushTaskListener;
import br.com.obnelia.eleicoes.controller.push.PushCentral;
import br.com.obnelia.eleicoes.mechanism.network.NetworkMonitor;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean.AdsConfigType;
import br.com.obnelia.eleicoes.model.bean.config.VersionConfigBean;
import br.com.obnelia.eleicoes.model.bean.gson.PushBean;
import br.com.obnelia.eleicoes.utils.DeviceInfo;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;
import br.com.obnelia.eleicoes.utils.comscore.Comscore;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.eleicoes.utils.config.UtilsConfig;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.ads.InterstitialDFP;
import br.com.obnelia.eleicoes.view.config.WarnDialogFragment.DialogControllerListener;
import br.com.obnelia.tools.displaymetrics.UtilsDisplay;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Implements the push-data callback so DownloadPushDataTask can hand its result back here and move
 * the queue on.
 */
public class Bootstrap implements PushTaskListener {

    // ==============================
    // Constants
    // ==============================
    static final String TAG = Bootstrap.class.getSimpleName();

    // ==============================
    // Attributes
    // ==============================
    private static boolean sBootstrapFinished = false;
    /**
     * Shared across Bootstrap instances and created on first use; its dialog from an earlier run
     * is dismissed before the config is applied again.
     */
    private static RemoteControl sRemoteBlock = null;

    /**
     * Held weakly so queued steps and pending tasks do not keep the splash alive; steps read get()
     * when they run, and several skip their work with a warning when it is null.
     */
    private WeakReference<Context> mContext = null;
    private WeakReference<Activity> mActivity = null;
    /**
     * Package-private and pointing to the same activity as mActivity; it is used for the offline
     * screen, the dialog's fragment manager and finishing the splash.
     */
    WeakReference<FragmentActivity> mSplashActivity = null;
    /**
     * Set only by onPushDataReceived with a valid bean and passed to the home activity as an
     * extra; stays null when no push data arrived.
     */
    private PushBean mPushBean = null;
    /**
     * Pending steps in run order; null until a builder creates it, shrinking as runNextStep polls
     * the head.
     */
    private LinkedList<BootstrapActions> mActionList = null;
    /**
     * Wall-clock splash start, read by WaitTask on its background thread to pad the splash to one
     * second.
     */
    long mStartSplashTime = 0;
    /**
     * Push id from startLaunch; when non-null the DownloadPushData step fetches that push's data.
     */
    private String mPushId;
    /**
     * While true, runNextStep returns without polling, so a callback arriving during the pause
     * leaves mCurrentAction as the step to retry.
     */
    private boolean mPauseLaunch = false;
    /**
     * Last polled step; runNextStep(true) runs it again instead of taking the next one.
     */
    private BootstrapActions mCurrentAction = null;
    /**
     * Result of applyRemoteConfiguration; while true that step breaks without showing its dialog
     * again and without advancing.
     */
    private boolean mShowDialog = false;

    // ==============================
    // Public Methods
    // ==============================

    /**
     * Class constructor.
     *
     * @param activity
     */
    public Bootstrap(FragmentActivity activity) {
        this.mSplashActivity = new WeakReference<FragmentActivity>(activity);
        // Application context, used for broadcasts, tasks and starting the home activity so those
        // calls do not depend on the splash instance.
        this.mContext = new WeakReference<Context>(activity.getApplicationContext());
        this.mActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Dialog callbacks: the positive button resumes the queue at the step after
     * ApplyRemoteConfiguration, while closing finishes the splash and leaves the queue where it
     * stopped.
     */
    private final DialogControllerListener mDialogListener = new DialogControllerListener() {

        @Override
        public void dialogPositiveButtonClicked() {

            runNextStep(false);
        }

        @Override
        public void dialogCloseActivity() {

            mSplashActivity.get().finish();
        }
    };

    // ==============================
    // Private Methods
    // ==============================

    private boolean applyRemoteConfiguration() {

        // Reads whatever config UOLSingleton holds: the one just downloaded, or the earlier one if
        // the download failed or was cancelled.
        final VersionConfigBean versionConfig = UOLSingleton.getInstance().getRemoteConfig().getVersionConfig();
        boolean blocked = false;

        if (sRemoteBlock == null) {

            sRemoteBlock = new RemoteControl();
        }

        // Dismissed before deciding again so a dialog from a previous run does not stay on screen.
        sRemoteBlock.dismiss();

        final int dialogType = sRemoteBlock.handleRemoteConfig(mContext.get(), versionConfig);

        // -1 means there is no dialog to show
        blocked = (dialogType != -1);

        // When blocked, nothing here advances the queue; only mDialogListener can continue or
        // close.
        if (blocked) {
            sRemoteBlock.displayDialog(dialogType, mDialogListener, mSplashActivity.get().getSupportFragmentManager(), versionConfig);
        }

        return blocked;
    }

    private void checkNetworkStatus() {

        // Only a live splash can open the offline screen; with the splash gone or the device
        // online, the step just advances.
        if (mSplashActivity.get() != null && !NetworkMonitor.isOnline()) {

            final Intent intent = new Intent("br.com.obnelia.eleicoes.android.intent.OFFLINE");

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // Started in the splash's own task, so its result is not cancelled at once. The queue
            // does not advance on this path; when the offline screen closes the splash resumes and
            // startLaunch re-runs this step.
            mSplashActivity.get().startActivityForResult(intent, 0);

        } else {

            runNextStep();
        }
    }

    private void clearUserData() {

        UOLSingleton.getInstance().clearCookie();
    }

    private void comscoreInitialization() {

        Comscore.init(mContext.get());
    }

    private void configAds() {

        // This step does no ad work itself; it only passes control to the next step in every
        // sequence.
        runNextStep(false);
    }

    private void downloadPushData() {

        // With no push id the step advances at once; otherwise onPushDataReceived advances when
        // the task reports back.
        if (mPushId != null) {

            // The push URL comes from the remote config's URL set, with the [push-id] placeholder
            // replaced by the id given to startLaunch.
            final String url = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(mContext.get(), "URL_JSON_PUSH").replace("[push-id]", mPushId);
            new DownloadPushDataTask(mContext.get(), this).execute(url);

        } else {

            runNextStep(false);
        }
    }

    private void downloadRemoteConfig() {

        // On this path no task or listener is created, so nothing advances the queue from this
        // step.
        if (mContext.get() == null) {

            Log.w(TAG, "Failed to download remote config: Context is null.");
            return;
        }

        // DownloadRemoteConfigListener advances the queue when the task finishes or is cancelled.
        new RemoteConfigTask(new DownloadRemoteConfigListener(this), mContext.get()).executeAsyncTask();
    }

    private void endSplashActivity() {

        if (mSplashActivity.get() == null) {

            Log.w(TAG, "Failed to end splash activity: activity is null.");
            return;
        }

        mSplashActivity.get().finish();
    }

    private void initAds() {

        // Flags the start interstitial, then passes the interstitial ad config from the remote
        // config to InterstitialDFP.getInstance.
        UOLSingleton.getInstance().setInterstitialStart(true);
        InterstitialDFP.getInstance(UOLSingleton.getInstance().getRemoteConfig().getAdsConfig().getAdConfig(AdsConfigType.Interstitial));
    }

    private void initOmniTracker() {

        final Activity activity = mActivity.get();
        final String url = Utils.getConfigURL(activity, "URL_OMNITURE_SERVICE");
        final String version = UtilsConfig.getApplicationVersionName(activity);
        // The tracker gets the omniture service URL, the app version name and whether the device
        // is a tablet.
        UolOmnitureManager.getInstance().init(activity, url, version, Utils.isTablet(activity));
    }

    @SuppressWarnings("deprecation")
    private void initializePVRInfo() {

        if (mSplashActivity.get() != null) {

            String appName = "";

            try {

                // appName receives the package's version name; it keeps its initial value if the
                // lookup throws.
                appName = mSplashActivity.get().getPackageManager().getPackageInfo(mSplashActivity.get().getPackageName(), 0).versionName;

            } catch (final PackageManager.NameNotFoundException e) {

                Log.e(TAG, "Failed to get the application name: ", e);
            }

            // A WebView is built only to read its default user-agent string, so this step has to
            // run on the UI thread.
            final String userAgent = new WebView(mContext.get()).getSettings().getUserAgentString();
            // Device info combines the display density, the version name, the fixed
            // "android-smart" label and the user agent.
            DeviceInfo.getInstance().initializeDeviceInfo(UtilsDisplay.getDisplayDensity(mSplashActivity.get()), appName, "android-smart", userAgent);
        }
    }

    /**
     * Push counts as enabled until the user turns it off, so a start without a stored
     * registration registers, with the register URL of the remote config just applied.
     */
    private void registerPush() {

        final PushCentral pushCentral = PushCentral.getInstance();

        if (pushCentral.isPushEnabled() && pushCentral.getRegistrationId().length() == 0) {

            pushCentral.registerPush(null);
        }
    }

    private void resetAds() {

        // Queued only by the reset sequence, so the interstitial count is cleared before InitAds
        // after a long background stay.
        InterstitialDFP.getInstance().resetCount();
    }

    private void runNextStep() {

        runNextStep(false);
    }

    /**
     * Package-private so DownloadRemoteConfigListener and WaitTask can call it. Synchronous steps
     * recurse into this method, so a run of them completes within one call until an asynchronous
     * step returns and leaves advancing to its callback.
     */
    final void runNextStep(boolean retry) {

        // Checked first so a callback finishing during a pause neither polls nor runs anything;
        // startLaunch resumes later with retry set.
        if (mPauseLaunch) {

            Log.w(TAG, "Launch is paused, cancel the next step.");
            return;
        }

        if (mActionList == null) {

            Log.d(TAG, "Current bootstrap is already finish");
            return;
        }

        // An empty queue marks the whole start-up as done; a retry on an empty queue also ends
        // here without re-running mCurrentAction.
        if (mActionList.size() == 0) {

            Log.d(TAG, "Bootstrap finished");
            sBootstrapFinished = true;
            return;
        }

        // Example: paused while WaitTask sleeps, its callback is ignored; startLaunch then calls
        // runNextStep(true) and WaitSplashTimeComplete runs again rather than skipping to the next
        // step.
        if (!retry || mCurrentAction == null) {

            mCurrentAction = mActionList.poll();
        }

        Log.d(TAG, "Current Action: " + mCurrentAction);

        switch (mCurrentAction) {

            case ApplyRemoteConfiguration: {

                // A retry while the dialog is up breaks here so the dialog is not shown twice; the
                // dialog listener advances the queue instead.
                if (mShowDialog) {

                    break;
                }

                mShowDialog = applyRemoteConfiguration();

                // Advance only when no dialog blocks; otherwise the dialog buttons decide.
                if (!mShowDialog) {

                    runNextStep();
                }

                break;
            }

            // checkNetworkStatus advances on its own when online, and only the offline path waits.
            case CheckNetworkStatus: {

                checkNetworkStatus();
                break;
            }

            case ClearUserData: {

                clearUserData();
                runNextStep();
                break;
            }

            case ComscoreInitialization: {

                comscoreInitialization();
                runNextStep();
                break;
            }

            case ConfigAds: {

                configAds();
                break;
            }

            // This step and DownloadRemoteConfig rely on their task callbacks to advance, so there
            // is no runNextStep call after them.
            case DownloadPushData: {

                downloadPushData();
                break;
            }

            case DownloadRemoteConfig: {

                downloadRemoteConfig();
                break;
            }

            case InitializePVRInfo: {

                initializePVRInfo();
                runNextStep();
                break;
            }

            case InitAds: {

                initAds();
                runNextStep();
                break;
            }

            case RegisterPush: {

                registerPush();
                runNextStep();
                break;
            }

            case ResetAds: {

                resetAds();
                runNextStep();
                break;
            }

            case InitOmniTracker: {

                initOmniTracker();
                runNextStep();
                break;
            }

            case StartNetworkMonitoring: {

                startNetworkMonitoring();
                runNextStep();
                break;
            }

            case StartSplashTimeCount: {

                startSplashTimeCount();
                runNextStep();
                break;
            }

            case EndSplashActivity: {

                endSplashActivity();
                runNextStep();
                break;
            }

            // Starting the home activity comes before finishing the splash in both sequences that
            // contain it.
            case StartMainActivity: {

                startMainActivity();
                runNextStep();
                break;
            }

            // WaitTask.onPostExecute advances the queue once the minimum splash time has passed.
            case WaitSplashTimeComplete: {

                waitSplashTimeComplete();
                break;
            }

            case SendReloadIntent: {

                sendReloadIntent();
                runNextStep();
                break;
            }

            // Every current constant has a case; a new one without a case lands here, logs and
            // does not advance the queue.
            default: {

                Log.d(TAG, "Step do not implemented");
                break;
            }
        }

    }

    private void sendReloadIntent() {

        if (mContext.get() == null) {

            Log.w(TAG, "Failed to send reload intent: context is null.");
            return;
        }

        // Sent through the application context; only the relaunch sequence queues it, and that
        // sequence does not start the home activity.
        final Intent intent = new Intent("br.com.obnelia.eleicoes.INTENT_RELOAD");

        mContext.get().sendBroadcast(intent);
    }

    private void startActions() {

        // Posting defers the first step until after the caller returns; new Handler() binds to the
        // calling thread's looper.
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {

                runNextStep(false);
            }
        });
    }

    /**
     * Full start-up: timing and network first, then config download and apply before the steps
     * that read it (push, ads, tracking), the minimum splash wait, push data, and finally the home
     * screen before the splash is finished.
     */
    private void startAppLaunch() {

        // A new list replaces any steps left from a previous run on this instance.
        mActionList = new LinkedList<BootstrapActions>();
        mActionList.add(BootstrapActions.StartSplashTimeCount);
        mActionList.add(BootstrapActions.StartNetworkMonitoring);
        mActionList.add(BootstrapActions.CheckNetworkStatus);
        mActionList.add(BootstrapActions.ClearUserData);
        mActionList.add(BootstrapActions.InitializePVRInfo);
        mActionList.add(BootstrapActions.DownloadRemoteConfig);
        mActionList.add(BootstrapActions.ApplyRemoteConfiguration);
        mActionList.add(BootstrapActions.RegisterPush);
        mActionList.add(BootstrapActions.ComscoreInitialization);
        mActionList.add(BootstrapActions.ConfigAds);
        mActionList.add(BootstrapActions.InitAds);
        mActionList.add(BootstrapActions.InitOmniTracker);
        mActionList.add(BootstrapActions.WaitSplashTimeComplete);
        mActionList.add(BootstrapActions.DownloadPushData);
        mActionList.add(BootstrapActions.StartMainActivity);
        mActionList.add(BootstrapActions.EndSplashActivity);

        startActions();
    }

    /**
     * Chosen after a background stay longer than the reset time. It reloads config and ads, clears
     * the interstitial count and restarts the home screen. It skips network monitoring setup,
     * device info, push registration, tracker init and push data.
     */
    private void startAppReset() {

        mActionList = new LinkedList<BootstrapActions>();
        mActionList.add(BootstrapActions.StartSplashTimeCount);
        mActionList.add(BootstrapActions.CheckNetworkStatus);
        mActionList.add(BootstrapActions.ClearUserData);
        mActionList.add(BootstrapActions.DownloadRemoteConfig);
        mActionList.add(BootstrapActions.ApplyRemoteConfiguration);
        mActionList.add(BootstrapActions.ComscoreInitialization);
        mActionList.add(BootstrapActions.ConfigAds);
        mActionList.add(BootstrapActions.ResetAds);
        mActionList.add(BootstrapActions.InitAds);
        mActionList.add(BootstrapActions.WaitSplashTimeComplete);
        mActionList.add(BootstrapActions.StartMainActivity);
        mActionList.add(BootstrapActions.EndSplashActivity);

        startActions();
    }

    private void startMainActivity() {

        if (mContext.get() == null) {

            Log.w(TAG, "Failed to start main activity: Context is null.");
            return;
        }

        // The push id only affects this log line; the data itself travels in mPushBean.
        if (mPushId != null) {

            Log.d(TAG, "Push id added");
        }

        final Intent intent = new Intent(mContext.get(), HomePhoneActivity.class);
        final Intent quitIntent = new Intent(QuitAppReceiver.INTENT_APP_QUIT);
        // The quit broadcast finishes any activity holding a registered QuitAppReceiver before the
        // new home activity starts.
        mContext.get().sendBroadcast(quitIntent);

        intent.putExtra("br.com.obnelia.eleicoes.EXTRA_PUSH_BEAN",
                mPushBean);
        // Needed because the activity is started from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.get().startActivity(intent);
    }

    private void startNetworkMonitoring() {

        if (mContext.get() == null) {

            Log.w(TAG, "Failed to start network monitoring: Context is null.");
            return;
        }

        NetworkMonitor.initialize(mContext.get());
        // Monitoring starts first, then a notification of the current network state is sent.
        NetworkMonitor.sendNetworkStateNotification(mContext.get());
    }

    private void startSplashTimeCount() {

        // Every sequence queues this first, so WaitTask always has a start time from the current
        // run.
        mStartSplashTime = System.currentTimeMillis();
    }

    private void waitSplashTimeComplete() {

        // WaitTask sleeps off what remains of one second since mStartSplashTime, then advances the
        // queue.
        new WaitTask(this).execute();
    }

    // ==============================
    // Public Accessors
    // ==============================

    /**
     * Return the number of steps that remain in processing list.
     * If the value is 0, it means that Bootstrap finish it process
     * and it's ready to run again.
     *
     * @return the remaining steps size, -1 if there is no list.
     */
    public int getRemainingStepsListSize() {

        return (mActionList != null) ? mActionList.size() : -1;
    }

    // ==============================
    // Protected / Public Accessors (Overrides)
    // ==============================

    @Override
    public void onPushDataReceived(PushBean pushBean) {

        // Null or invalid data is dropped and any earlier bean is kept; the queue advances either
        // way so a failed download does not block start-up.
        if (pushBean != null && pushBean.isValid()) {

            mPushBean = pushBean;
        }

        runNextStep(false);
    }

    // ==============================
    // Public Methods
    // ==============================

    /**
     * Pause the launch process.
     */
    public void pauseLaunch() {

        Log.i(TAG, "Current bootstrap is paused");
        // Only sets the flag; a step already in progress still finishes, and its callback is
        // ignored until startLaunch resumes.
        mPauseLaunch = true;
    }

    /**
     * Start application relaunching.
     */
    public void startAppRelaunch() {

        // Chosen for a short background stay. It refreshes config without clearing user data and
        // broadcasts a reload instead of starting the home activity. It then fetches push data and
        // finishes the splash.
        mActionList = new LinkedList<BootstrapActions>();
        mActionList.add(BootstrapActions.StartSplashTimeCount);
        mActionList.add(BootstrapActions.CheckNetworkStatus);
        mActionList.add(BootstrapActions.DownloadRemoteConfig);
        mActionList.add(BootstrapActions.ApplyRemoteConfiguration);
        mActionList.add(BootstrapActions.ComscoreInitialization);
        mActionList.add(BootstrapActions.ConfigAds);
        mActionList.add(BootstrapActions.WaitSplashTimeComplete);
        mActionList.add(BootstrapActions.SendReloadIntent);
        mActionList.add(BootstrapActions.DownloadPushData);
        mActionList.add(BootstrapActions.EndSplashActivity);

        startActions();
    }

    /**
     * Start launching by an entry point.
     *
     * @param returnFromBackground
     * @param pushId
     */
    public void startLaunch(boolean returnFromBackground, String pushId) {

        Log.d(TAG, "startLaunch: sBootstrapFinished=" + sBootstrapFinished + " / isReturningFromBackground=" + returnFromBackground);

        // Stored before branching so every sequence, including a resumed one, sees the latest push
        // id.
        mPushId = pushId;

        if (sBootstrapFinished) {

            // Clears a leftover pause, since a new sequence is built below.
            mPauseLaunch = false;

            if (returnFromBackground) {

                final Context context = mContext.get();
                final UOLSingleton config = UOLSingleton.getInstance();

                // Reset time is in seconds. Example: a value of 300 gives 300000 ms, so 301000 ms
                // in background resets and 120000 ms relaunches.
                final int timeOut = config.getRemoteConfig().getAppResetTime() * 1000;
                final long backgroundTime = UtilsBaseActivity.getEllapsedTimeInBackgroundInMillis(context);

                if (backgroundTime > timeOut) {

                    Log.d(TAG, "app came from background twice");
                    startAppReset();

                } else {

                    Log.d(TAG, "exit/enter the application in menos");
                    // Only the quick-return path passes false to setCountNextCall before
                    // relaunching.
                    InterstitialDFP.getInstance().setCountNextCall(false);

                    startAppRelaunch();
                }

            } else {

                Log.d(TAG, "not started.");
                startAppLaunch();
            }

        } else {

            // Not finished but paused by this instance: resume the interrupted step rather than
            // starting over.
            if (mPauseLaunch) {

                mPauseLaunch = false;

                Log.i(TAG, "Launch already in progress, just continue working from stopped step.");
                runNextStep(true);

            } else {

                // Not finished and not paused: a fresh full launch replaces the queue of any run
                // still in progress.
                Log.w(TAG, "Previous launch did not finish and can be in progress. Restarting launch.");
                startAppLaunch();
            }
        }
    }
}
