/*
 * Shows the push notification settings layout and sends its track on each resume that the base
 * class does not skip after a rotation. No ad banner is set.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.NotificationConfigTrack;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * Push notification settings.
 */
public class NotificationConfigActivity extends ActionBarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_config);
	}

	@Override
	protected void sendOmniture() {
		UolOmnitureManager.getInstance().sendOmniture(new NotificationConfigTrack());
	}
}
