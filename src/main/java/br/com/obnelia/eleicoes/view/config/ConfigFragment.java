/*
 * Builds the settings panel with a GPS checkbox, a save-nickname checkbox and a change-location
 * row, and reports taps as tracking events. Each checkbox gets two listeners: the click listener
 * sends an option event labelled with its setting, while the checked-change listeners do nothing,
 * and neither does the location row's click listener. sendOmniture reports the page view itself,
 * and reload has nothing to refresh.
 */
package br.com.obnelia.eleicoes.view.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ConfigOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ConfigOptOmnitureTrack;
import br.com.obnelia.eleicoes.view.BaseFragment;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

public class ConfigFragment extends BaseFragment {

	private OnCheckedChangeListener mUseGPSCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	};

	private OnClickListener mUseGPSClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sent on every tap whatever the resulting checked state, so switching the option on
			// or off produces the same event.
			UolOmnitureManager.getInstance().sendOmniture(new ConfigOptOmnitureTrack("localização"));
		}
	};

	private OnCheckedChangeListener mSaveNickCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	};

	private OnClickListener mSaveNickClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			UolOmnitureManager.getInstance().sendOmniture(new ConfigOptOmnitureTrack("memorizar apelido"));
		}
	};

	private OnClickListener mChangeGeoUserClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_config, container, false);
		
		CheckBox useGPS = (CheckBox) v.findViewById(R.id.checkbox_gps_button);
		// Checked changes made in code reach only the checked-change listener and so send no
		// event; user taps reach both listeners.
		useGPS.setOnCheckedChangeListener(mUseGPSCheckedChangeListener);
		useGPS.setOnClickListener(mUseGPSClickListener);
		
		
		CheckBox saveNick = (CheckBox) v.findViewById(R.id.checkbox_nick_button);
		saveNick.setOnCheckedChangeListener(mSaveNickCheckedChangeListener);
		saveNick.setOnClickListener(mSaveNickClickListener);

		final RelativeLayout changeGeoUser = (RelativeLayout) v
				.findViewById(R.id.changegeolocation_button);

		changeGeoUser.setOnClickListener(mChangeGeoUserClickListener);

		return v;

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void reload() {
	}

	@Override
	protected void sendOmniture() {
		// Page-level event, separate from the per-option events the click listeners send.
		UolOmnitureManager.getInstance().sendOmniture(new ConfigOmnitureTrack());
	}

}
