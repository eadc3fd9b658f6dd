package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;

/**
 * Photo album of the list item it receives. The fragment sends the tracks.
 */
public class PhotoDetailsActivity extends ShareableActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos_details);
	}

	@Override
	protected void sendOmniture() {
	}
}
