package br.com.obnelia.eleicoes.controller.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles the push messages received from Google Cloud Messaging.
 */
public class GCMIntentService extends IntentService {

    private static final String LOG_TAG = GCMIntentService.class.getSimpleName();
    
    /**
     * Extras keys the push payload must carry; both are required before a notification is shown.
     */
    private static final String EXTRA_ID = "id";
    
    private static final String EXTRA_MSG = "msg";
    
    /**
     * Default constructor.
     */
    public GCMIntentService() {
        super(LOG_TAG);
    }
    
    /**
     * Callback called when the system received a push notification from Google Cloud Messaging.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Assumes the intent has extras; a null bundle would throw before the wake lock is
        // released.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging messengeCloudMessaging = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = messengeCloudMessaging.getMessageType(intent);

        // Empty extras skip processing but still fall through to release the wake lock.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
        	Log.d(LOG_TAG, "Push GCMIntentService onHandleIntent: " + extras.toString());
        	
            // Only regular data messages become notifications; other types are logged only.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	String pushId = null;
            	String message = null;
            	
            	if (extras.containsKey(EXTRA_ID)) {
            		pushId = extras.getString(EXTRA_ID);
            	}
            	
            	if (extras.containsKey(EXTRA_MSG)) {
            		message = extras.getString(EXTRA_MSG);
            	}
            	
            	// A message lacking either field is dropped and logged, since the id keys the
            	// notification and the message is its text.
            	if ((pushId != null) && (message != null)) {
            		Log.d(LOG_TAG, "UOLPUSH [1] GCM push id: " + extras.getString(EXTRA_ID));
            		// Sends the received notification to be displayed.
            		PushCentral.getInstance().sendPushNotification(pushId, message);
            	}
            	else {
            		Log.e(LOG_TAG, "Invalid push content: id [" + pushId + "], msg [" + message + "]");
            	}
            }
            else {
            	Log.d(LOG_TAG, "Push unknown type: " + messageType + " message: " + extras.toString());
            }
        }
        
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
}
