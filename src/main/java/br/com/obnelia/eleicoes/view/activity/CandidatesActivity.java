/*
 * Shows the candidate search layout and sends the search track on each resume that the base class
 * does not skip after a rotation. No ad banner is set.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.SearchTrack;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * Candidate search.
 */
public class CandidatesActivity extends ActionBarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_candidates);
	}

	@Override
	protected void sendOmniture() {
		UolOmnitureManager.getInstance().sendOmniture(new SearchTrack());
	}
}
