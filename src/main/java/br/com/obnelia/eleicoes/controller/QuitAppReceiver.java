/*
 * Finishes the activity it was built with whenever it receives a broadcast. Bootstrap sends
 * INTENT_APP_QUIT just before starting the home activity, so an activity that registered this
 * receiver for that action closes then.
 */
package br.com.obnelia.eleicoes.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class QuitAppReceiver extends BroadcastReceiver {

    /*-----------------------
     * Constants
     -----------------------*/
    public static final String INTENT_APP_QUIT = "br.com.obnelia.android.intent.QUIT";

    /*-----------------------
     * Attributes
     -----------------------*/
    private WeakReference<FragmentActivity> mActivity = null;

    /*========================
     * Constructor
     =======================*/
    public QuitAppReceiver(FragmentActivity activity) {

        // Held weakly so a registered receiver does not keep the activity alive.
        mActivity = new WeakReference<FragmentActivity>(activity);
    }

    /*========================
     * Public Accessors (Overrides)
     =======================*/
    @Override
    public void onReceive(Context context, Intent intent) {

        mActivity.get().finish();
    }
}
