package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.view.fragment.NewsDetailsFragment;

/**
 * Pages through the web articles of the entry list it receives (news, highlights, polls, pushed
 * news, a blog's posts). The fragment sends the tracks.
 */
public class ArticleDetailsActivity extends ShareableActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
	}

	@Override
	public void onBackPressed() {
		// With no fragment, back works as usual.
		NewsDetailsFragment fragment = (NewsDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
		// A back press that closes the drag help stays on the screen.
		if (fragment == null || !fragment.verifyIfHelpIsVisible()) {
			super.onBackPressed();
		}
	}

	/**
	 * Left empty, so the base class sends no screen track on resume.
	 */
	@Override
	protected void sendOmniture() {
	}
}
