package br.com.obnelia.eleicoes.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.mechanism.network.NetworkMonitor;
import br.com.obnelia.eleicoes.utils.UtilsView;

/**
 * Offline screen, opened by NetworkMonitor.INTENT_APP_OFFLINE. Translucent, so the screen below is
 * only paused; it closes when the network is back and the screen below goes on (the splash resumes
 * its launch).
 */
public class ConnectionLostActivity extends Activity {

	/**
	 * Every connectivity change is checked. The screen stays while offline and closes on the first
	 * change that finds the network.
	 */
	private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkMonitor.initialize(context.getApplicationContext());
			if (NetworkMonitor.isOnline()) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connection_lost);
		// Registered here and unregistered in onDestroy, so it keeps listening while the screen is
		// paused or stopped.
		registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		UtilsView.unregisterBroadcastReceiver(this, mConnectivityReceiver);
		super.onDestroy();
	}
}
