/*
 * Turns a broadcast into a callback: each received intent calls onPostExecute(null) on the
 * listener given to setListener, and nothing happens while none is set. The class does not
 * register itself; INTENT_END_ADS is the action exposed for that.
 */
package br.com.obnelia.eleicoes.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EndAdsReceiver extends BroadcastReceiver {

    /*-----------------------
     * Constants
     -----------------------*/
    public static final String INTENT_END_ADS = "br.com.obnelia.android.intent.END_ADS";

    /*-----------------------
     * Attributes
     -----------------------*/
    private AsyncTaskListener mListener;

    /*========================
     * Public Accessors (Overrides)
     =======================*/
    @Override
    public void onReceive(Context context, Intent intent) {

        if (mListener != null) {

            mListener.onPostExecute(null);
        }
    }

    /*-----------------------
     * Public Accessors
     ----------------------*/
    public void setListener(AsyncTaskListener listener) {

        this.mListener = listener;
    }
}
