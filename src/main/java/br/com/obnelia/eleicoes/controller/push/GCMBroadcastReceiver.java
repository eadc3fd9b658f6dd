package br.com.obnelia.eleicoes.controller.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push messages and hands them to GCMIntentService, holding a wake lock until it
 * has handled them.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit component, so the message goes only to this package's service.
		ComponentName service = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
		// Reports the broadcast as handled.
		setResultCode(Activity.RESULT_OK);
	}
}
