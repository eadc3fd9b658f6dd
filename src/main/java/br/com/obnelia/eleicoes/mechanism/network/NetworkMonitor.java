package br.com.obnelia.eleicoes.mechanism.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;

/**
 * Broadcast receiver to monitor network changes.
 */
public class NetworkMonitor extends BroadcastReceiver {

  /**
   * Offline application.
   */
  public static final String INTENT_APP_OFFLINE = "br.com.obnelia.eleicoes.android.intent.OFFLINE";

  /**
   * Online application.
   */
  public static final String INTENT_APP_ONLINE = "br.com.obnelia.eleicoes.android.intent.ONLINE";

  /**
   * Log tag.
   */
  @SuppressWarnings("unused")
  private static final String LOG_TAG = NetworkMonitor.class.getSimpleName();

  /**
   * Online flag.
   */
  private static boolean sOnline = true;

  /**
   * Initialization flag.
   */
  private static boolean sInitialized = false;

  /**
   * Flag to report a change between online and offline.
   */
  private static boolean sConnectionStateChanged = false;

  /**
   * Initializes the network monitor.
   * @param context The context.
   */
  public static void initialize(final Context context) {

    if (context == null) {
      throw new NullPointerException("context cannot be null!");
    }

    // Reads the current state once here; later changes arrive only through onReceive, so
    // isOnline() reports this snapshot until the first broadcast.
    sOnline = isOnline(context);
    sInitialized = true;
  }

  /**
   * Checks if the monitor was initialized.
   * @return TRUE if the network monitor was initialized or FALSE otherwise.
   */
  public static boolean isInitialized() {

    return sInitialized;
  }

  /**
   * Checks if the device is online.
   * @return TRUE if device is online or FALSE otherwise.
   */
  public static boolean isOnline() {

    // Callers must run initialize first; there is no default, to avoid reporting the optimistic
    // initial value of sOnline as real state.
    if (sInitialized == false) {
      throw new IllegalStateException("NetworkMonitor was not initialized! "
          + "Call NetworkMonitor.initialize before calling this method!");
    }

    return sOnline;
  }

  /**
   * Checks if the device has access to the internet or not.
   * @param context Application context.
   * @return TRUE if connected or FALSE otherwise.
   */
  private static boolean isOnline(final Context context) {

    // A missing ConnectivityManager or no active network both count as offline.
    boolean connected = false;
    final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (cm != null) {
      final NetworkInfo netInfo = cm.getActiveNetworkInfo();
      // Connecting counts as online, so a network that is still coming up does not trigger the
      // offline screen.
      connected = (netInfo != null) && netInfo.isConnectedOrConnecting();
    }

    return connected;
  }

  /**
   * Sends a notification to the application if a period of offline mode has passed and the application has resumed
   * online mode or vice-versa. If the application went offline, opens the offline screen.
   * @param context Application context.
   */
  public static void sendNetworkStateNotification(final Context context) {

    // Notifies only when a state change is pending and some activity of the app is in the
    // foreground; otherwise the flag stays set and the next call delivers it.
    if (sConnectionStateChanged && (context != null) && sInitialized
        && ((UtilsBaseActivity.getRunningActivitiesCount() > 0) || SplashScreenActivity.isRunningActivity())) {

      if (sOnline) {
        context.sendBroadcast(new Intent(INTENT_APP_ONLINE));

      } else {
        // sends the user to the offline screen
        final Intent offlineIntent = new Intent(INTENT_APP_OFFLINE);
        offlineIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed because the context may be a receiver or application context, which cannot start
        // an activity without a new task.
        offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(offlineIntent);
      }

      // resets
      sConnectionStateChanged = false;
    }
  }

  /**
   * Changes the online status and sets the 'sConnectionStateChanged' flag.
   * @param val The new online status.
   */
  private static void setOnline(final boolean val) {

    sOnline = val;

    // Set on every broadcast, even when the state did not actually flip, so a repeated offline
    // broadcast reopens the offline screen.
    sConnectionStateChanged = true;
  }

  /* (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  @SuppressWarnings("null")
  @Override
  public void onReceive(final Context context, final Intent intent) {

    if (intent != null) {
      // getAction() may be null for an intent without an action, which would throw here.
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
          final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
          final boolean online = ((networkInfo != null) && networkInfo.isConnectedOrConnecting());

          setOnline(online);
          sendNetworkStateNotification(context);
        }
      }
    }
  }
}
