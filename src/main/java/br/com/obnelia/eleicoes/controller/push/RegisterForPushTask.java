/*
 * Registers the device for push messages on a background thread. doInBackground asks
 * GoogleCloudMessaging for a registration id and falls back to the broadcast-based registration
 * intent when that call throws. Only if an id was obtained does it send the id to the push URL
 * built by UtilsRequest. The task succeeds only when the server answer is non-null and does not
 * contain "error". The id stays readable through getGoogleRegistrationId after the task ends.
 */
package br.com.obnelia.eleicoes.controller.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import br.com.obnelia.eleicoes.controller.UtilsRequest;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RegisterForPushTask extends AsyncTask<Void, Void, Boolean> {

    private static final String LOG_TAG = RegisterForPushTask.class.getSimpleName();

    private WeakReference<Context> mContext = null;
    private String mRegistrationId = null;

    public RegisterForPushTask(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Fires the legacy registration intent, and startService returns without a registration id, so
     * mRegistrationId stays null and doInBackground reports failure on this path.
     */
    private void registerOldMethod() {
        if (mContext != null && mContext.get() != null) {
            //old method of push to GCM
            final Intent registration = new Intent("com.google.android.c2dm.intent.REGISTER");
            // Service intents must name their package from Android 5, PendingIntents their
            // mutability from Android 12.
            registration.setPackage("com.google.android.gsf");
            registration.putExtra("app", PendingIntent.getBroadcast(mContext.get(), 0, new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            registration.putExtra("sender", "YOUR_GCM_SENDER_ID");
            mContext.get().startService(registration);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isSuccessRegister = false;

        if (mContext != null && mContext.get() != null) {
            final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mContext.get());

            try {
                mRegistrationId = gcm.register("YOUR_GCM_SENDER_ID");
            } catch (IOException ex) {
                registerOldMethod();

            }

            // Null here means gcm.register threw, so no server call is made and the task returns
            // false.
            if (mRegistrationId != null) {
                final String pushUrl = UtilsRequest.getPushUrl(mContext.get(), mRegistrationId, true);
                final String stringResponse = UtilsRequest.requestString(pushUrl, mContext.get());

                if (stringResponse != null && !stringResponse.contains("error")) {
                    isSuccessRegister = true;
                }
            }
        }

        return isSuccessRegister;
    }

    /**
     * Null until doInBackground has obtained an id, and still null after the fallback path.
     */
    public String getGoogleRegistrationId() {
        return mRegistrationId;
    }
}
