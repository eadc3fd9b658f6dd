/*
 * Broadcast receiver that finishes its bound SlideShowFullscreenActivity when it receives the
 * FINISH_ACTIVITY action; that activity registers it in onStart and unregisters it in onStop.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    
    final SlideShowFullscreenActivity activity;
    
    FinishReceiver(SlideShowFullscreenActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SlideShowFullscreenActivity.FINISH_ACTIVITY)) {
            activity.finish();
        }
    }

}
