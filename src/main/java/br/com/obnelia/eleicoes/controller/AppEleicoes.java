package br.com.obnelia.eleicoes.controller;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import br.com.obnelia.eleicoes.controller.push.PushCentral;
import br.com.obnelia.eleicoes.mechanism.network.NetworkMonitor;

/**
 * The application: starts the push central and the network monitor.
 */
public class AppEleicoes extends Application {

	private static AppEleicoes sInstance;

	public static AppEleicoes getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run from the steps below can already reach the application through
		// getInstance(). It is null before onCreate.
		sInstance = this;
		PushCentral.getInstance().initialize(this);
		// Connectivity broadcasts reach only receivers registered at run time.
		registerReceiver(new NetworkMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
