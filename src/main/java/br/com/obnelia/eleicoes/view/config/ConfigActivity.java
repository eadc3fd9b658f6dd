/*
 * Shows the settings screen: it inflates the layout, sets the action bar title and up navigation
 * only when an action bar exists, shows no options menu, and plays a left-slide transition when
 * going back. The base-class hooks are answered with no tracking, image resource 0 and no badge.
 */
package br.com.obnelia.eleicoes.view.config;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;

public class ConfigActivity extends ActionBarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_config);

		ActionBar actionBar = getSupportActionBar();

		if(actionBar != null) {
			setActionBarTitle(getResources().getString(R.string.config_title));
			enableUpNavigation(true);
		}
	}

	@Override
	protected void sendOmniture() {

	}

	@Override
	protected int getImageResId() {
		return 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// override super method to prevent menu inflate
		return false;
	}

	@Override
	public void onBackPressed() {
		// The transition is set after super.onBackPressed so it replaces the default animation of
		// the finishing activity.
		super.onBackPressed();

		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	@Override
	protected boolean hasBadge() {
		return false;
	}
}
