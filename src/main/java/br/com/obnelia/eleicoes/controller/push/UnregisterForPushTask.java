/*
 * Unregisters the device from push on a background thread; the registration id is the first
 * execute argument. It calls GoogleCloudMessaging.unregister and then asks the push URL built by
 * UtilsRequest to drop that id. Both steps must succeed for a true result. Without an id or a live
 * context nothing is done and false is returned.
 */
package br.com.obnelia.eleicoes.controller.push;

import android.content.Context;
import android.os.AsyncTask;

import br.com.obnelia.eleicoes.controller.UtilsRequest;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class UnregisterForPushTask extends AsyncTask<String, Void, Boolean> {

    private static final String LOG_TAG = UnregisterForPushTask.class.getSimpleName();

    private WeakReference<Context> mContext = null;

    public UnregisterForPushTask(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean isSuccessUnregister = false;
        String registrationId = null;

        if (params.length > 0) {
            registrationId = params[0];
        }

        if (mContext != null && mContext.get() != null && registrationId != null) {
            final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mContext.get());
            // Starts true and is cleared by either failing step. The server request still runs
            // when unregister throws, so the server is asked to drop the id even then.
            isSuccessUnregister = true;

            try {
                gcm.unregister();
            } catch (IOException ex) {
                isSuccessUnregister = false;
            }

            final String pushUrl = UtilsRequest.getPushUrl(mContext.get(), registrationId, false);
            final String stringResponse = UtilsRequest.requestString(pushUrl, mContext.get());

            if (stringResponse == null || stringResponse.contains("error")) {
                isSuccessUnregister = false;
            }
        }

        return isSuccessUnregister;
    }

}
