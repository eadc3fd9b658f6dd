/*
 * Shows the blog list layout and hands its ad banner to the base class, which updates it on resume
 * and clears it on destroy. It sends the blog track on each resume that is not the first after a
 * rotation.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.BlogOmnitureTrack;
import br.com.obnelia.eleicoes.view.ads.UOLAds;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * List of the blogs.
 */
public class BlogListActivity extends ActionBarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_list);
		setUOLAds((UOLAds) findViewById(R.id.blog_list_advertising_banner));
	}

	@Override
	protected void sendOmniture() {
		UolOmnitureManager.getInstance().sendOmniture(new BlogOmnitureTrack());
	}
}
