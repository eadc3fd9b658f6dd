package br.com.obnelia.eleicoes.controller.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.AppEleicoes;
import br.com.obnelia.eleicoes.controller.task.CustomThreadPoolExecutor;
import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.utils.UtilSystem;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Push Notification implementation. 
 */
public final class PushCentral {

	// **** CONSTANTS ****
	
	/**
     * Debug tag.
     */
    static final String LOG_TAG = PushCentral.class.getSimpleName();
    
    /**
     * Notification light on and off duration in milliseconds.
     */
    private static final int LIGHT_INTENSITY = 1000;
    
	/**
     * First cycle vibrate pattern duration.
     */
    private static final int VIBRATE_PATTERN_FIRST = 100;
    
    /**
     * Second cycle vibrate pattern duration.
     */
    private static final int VIBRATE_PATTERN_SECOND = 2000;

	// **** ATTRIBUTES ****
	
    /**
     * PushCentral instance for the singleton pattern.
     */
    private static PushCentral sInstance = null;
    
    /**
     * Current context.
     */
    WeakReference<Context> mContext = null;

    
    // **** METHODS ****
    
    /**
     * Default constructor.
     */
    private PushCentral() {
        
    }
    
    /**
     * Removes the stored push registration id.
     */
    final void clearPushIdSharedPreference() {
    	// Writing null removes the stored id, so getRegistrationId then returns whatever the
    	// preferences layer yields for a missing key.
    	SharedPreferencesManager.writePreferenceString(mContext.get(), "KEY_PREFERENCE_PUSH_REGISTRATION_ID", null);
    }
    
    /**
     * Returns the singleton instance.
     */
    public static synchronized PushCentral getInstance() {
        // Lazily created under the class lock, so concurrent callers share one instance.
        if (sInstance == null) {
            sInstance = new PushCentral();
        }
        return sInstance;
    }

    /**
     * Register the app to receive push notification messages.
     */
    private void register(final RegisterListener listener) {
        final RegisterForPushTask registerTask = new RegisterForPushTask(mContext.get()) {

            @Override
            protected void onCancelled() {
                if (listener != null) {
                    listener.onRegister(false);
                }
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Boolean result) {
            	// Default method execution.
                super.onPostExecute(result);
                // Validates success.
                if (result) {
                	// Verify if the Push ID is valid.
                	String googleId = this.getGoogleRegistrationId();
                	// Only a non-null id that differs from the stored one is written.
                	validateRegistrationId(googleId);
                }
                else {
                	Log.d(LOG_TAG, "Google push registration failed");
                	// SharedPreferences cleaning.
                    clearPushIdSharedPreference();
                }
                // Updates Shared Preference with the push state.
                SharedPreferencesManager.writePreferenceBoolean(PushCentral.this.mContext.get(), "KEY_PREFERENCE_PUSH_ENABLED", result);

                // Informs the listener.
                if (listener != null) {
                    listener.onRegister(result);
                }
            }

            @Override
            protected void onPreExecute() {
                // Default method execution.
                super.onPreExecute();
                
                Log.d(LOG_TAG, "Registering push");
            }
        };
        // Executes the task.
        ThreadPoolExecutor threadPool = CustomThreadPoolExecutor.getExecutorInstance();
        // An empty argument array; registration needs no input.
        final Void[] NO_PARAMS = new Void[] { };
        // Before Honeycomb executeOnExecutor does not exist, so the default execute is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            registerTask.executeOnExecutor(threadPool, NO_PARAMS);
        }
        else {
            registerTask.execute(NO_PARAMS);
        }
    }

    private void storeRegistrationId(String googlePushId) {
    	if ((mContext != null) && (mContext.get() != null)) {
    		SharedPreferencesManager.writePreferenceString(mContext.get(), "KEY_PREFERENCE_PUSH_REGISTRATION_ID", googlePushId);
    	}
	}
    
    private void storeRegistrationIdVersion(int version) {
    	if ((mContext != null) && (mContext.get() != null)) {
    		SharedPreferencesManager.writePreferenceInt(mContext.get(), "KEY_PREFERENCE_PUSH_ID_APP_VERSION", version);
    	}
    }
    
    /**
     * Unregister the app to receive push notification messages.
     */
    private void unregister(final RegisterListener listener) {
        final UnregisterForPushTask unregisterTask = new UnregisterForPushTask(mContext.get()) {

            @Override
            protected void onCancelled() {
                if (listener != null) {
                    listener.onRegister(false);
                }
                // Default method execution.
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Boolean result) {
            	// Default method execution.
                super.onPostExecute(result);
                // Validates the success.
                if (result) {
                	// SharedPreferences cleaning.
                	clearPushIdSharedPreference();
                	
                	Log.w(LOG_TAG, "OnPostExecute Push is disabled");
                	SharedPreferencesManager.writePreferenceBoolean(PushCentral.this.mContext.get(), "KEY_PREFERENCE_PUSH_ENABLED", false);
                }
                else {
                	Log.d(LOG_TAG, "OnPostExecute Unregister to Google push failed");
                }
                // Informs the listener.
                if (listener != null) {
                    listener.onRegister(result);
                }
            }

            @Override
            protected void onPreExecute() {
            	// Default method execution.
                super.onPreExecute();
                Log.d(LOG_TAG, "Unregistering push");
            }
        };
        // Executes the task.
        ThreadPoolExecutor threadPool = CustomThreadPoolExecutor.getExecutorInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The stored id is read on the calling thread and handed to the task.
            unregisterTask.executeOnExecutor(threadPool, getRegistrationId());
        }
        else {
            unregisterTask.execute(getRegistrationId());
        }
    }

    final void validateRegistrationId(String googlePushId) {
    	String currentId = getRegistrationId();
    	// Avoids rewriting the same id and never overwrites a stored id with null.
    	if ((googlePushId != null) && (!(googlePushId.equals(currentId)))) {
    		storeRegistrationId(googlePushId);
    	}
    }

    /**
     * Returns the registration id of google cloud (where the push comes from).
     */
    public final String getRegistrationId() {
        // Empty string when no context is available.
        String registrationId = "";
        // Validates need needed params.
        if ((mContext != null) && (mContext.get() != null)) {
            // Recovers the stored registration ID.
            registrationId = SharedPreferencesManager.readPreferenceString(mContext.get(), "KEY_PREFERENCE_PUSH_REGISTRATION_ID");
        }
        return registrationId;
    }

    /**
     * Initializes the push instance with the application context.
     */
    public final void initialize(Context context) {
        // Only the first context is kept; later calls cannot replace it, even once it has been
        // collected.
        if (mContext == null) {
            mContext = new WeakReference<Context>(context);
        }
    }
    
    /**
     * Verify if the user has push enabled.
     */
    public final boolean isPushEnabled() {
    	// Defaults to true, so push counts as enabled until a register or unregister stores a
    	// value.
    	return SharedPreferencesManager.readPreferenceBoolean(mContext.get(), "KEY_PREFERENCE_PUSH_ENABLED", true);
    }
    
    /**
     * Register or update registration.
     */
    public final void registerPush(final RegisterListener listener) {
    	// Validates needed params.
        if ((mContext == null) || (mContext.get() == null)) {
            // Listener must not be null here, unlike the task callbacks, which check it.
            listener.onRegister(false);
        }
        else {
        	register(listener);
        }
    }

    /**
     * Displays the received push message as a notification.
     */
    public final void sendPushNotification(String pushId, String message) {
    	Log.d(LOG_TAG, "UOLPUSH [2] Sending notification");
    	if ((mContext == null) || (mContext.get() == null)) {
    		Log.e(LOG_TAG, "Invalid context");
    		// Falls back to the application context when none was set or it was collected.
    		mContext = new WeakReference<>(AppEleicoes.getInstance().getApplicationContext());
    	}
    	NotificationManager notificationManager = (NotificationManager) mContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
    	Intent notificationIntent = new Intent(mContext.get(), SplashScreenActivity.class);
    	notificationIntent.setAction("br.com.obnelia.eleicoes.ACTION_PUSH_NOTIFICATION");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("br.com.obnelia.eleicoes.INTENT_EXTRA_PUSH_ID", pushId);
    	// The push id hash is both the request code and the notification id, so the same id
    	// updates one notification while different ids stack; a hash collision merges them.
    	PendingIntent pendIntent = PendingIntent.getActivity(mContext.get(), pushId.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext.get());
    	// Icons sets.
    	notificationBuilder.setSmallIcon(R.drawable.ic_status_bar);
    	notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(AppEleicoes.getInstance().getResources(), R.drawable.icon_launcher));
        notificationBuilder.setContentTitle(mContext.get().getResources().getString(R.string.app_name));
        // Expandable.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);
        // Visible contents.
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(message);
        // Others.
        notificationBuilder.setAutoCancel(true);
        // Notification LED color.
        notificationBuilder.setLights(Color.BLUE, LIGHT_INTENSITY, LIGHT_INTENSITY);
        // Intent to open main activity.
        notificationBuilder.setContentIntent(pendIntent);
        // Vibration pattern.
        long[] pattern = {VIBRATE_PATTERN_FIRST, VIBRATE_PATTERN_SECOND};
        notificationBuilder.setVibrate(pattern);
        // Builds notification.
        Notification notification = notificationBuilder.build();
        // Default alert.
        notification.defaults |= Notification.DEFAULT_SOUND;
        // From Android 8 a notification is shown only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("push", mContext.get().getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(mContext.get(), notification).setChannelId("push").build();
        }
        // Sends the notification to screen display.
        notificationManager.notify(pushId.hashCode(), notification);
    }

    public final void storeRegistration(String registrationId) {
    	 if ((mContext != null) && (mContext.get() != null)) {
    		// Stores the registration ID and the app versionCode in
            // the application's shared preferences.
    		storeRegistrationId(registrationId);
            // The app version is stored with the id so a later version change can be detected.
            storeRegistrationIdVersion(UtilSystem.getAppVersion(mContext.get()));
    	}
    }
    
   
    /**
     * Unregister or update registration.
     */
    public final void unregisterPush(final RegisterListener listener) {
        // Validates needed params.
        if ((mContext == null) || (mContext.get() == null)) {
            // As in registerPush, the listener is called directly and must not be null.
            listener.onRegister(false);
        }
        else {
        	unregister(listener);
        }
    }
    
    // **** INTERNAL CLASSES ****
    
    /**
     * Responsible for notifying an event regarding register.
     */
    public interface RegisterListener {

        /**
         * Return True if the process of registration was successful, false if not.
         */
        void onRegister(Boolean result);
    }
}
