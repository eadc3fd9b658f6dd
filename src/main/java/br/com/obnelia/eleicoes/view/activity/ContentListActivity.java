/*
 * Shows a list screen for the item type a subclass returns. onCreate sets the shared list layout
 * and its banner, then passes the type to the list fragment so that it loads that type. The type
 * also chooses the page track.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.NewsOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PhotoOmnitureTrack;
import br.com.obnelia.eleicoes.view.ads.UOLAds;
import br.com.obnelia.eleicoes.view.fragment.ContentListFragment;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * Dated list of the feed items of one type.
 */
public abstract class ContentListActivity extends ActionBarBaseActivity {

	/**
	 * Read in onCreate and again on every tracked resume, so it should always return the same type
	 * for a given subclass.
	 */
	protected abstract ItemType getItemType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		setUOLAds((UOLAds) findViewById(R.id.news_list_advertising_banner));
		((ContentListFragment) getSupportFragmentManager().findFragmentById(R.id.news_list_fragment)).updateWithType(getItemType());
	}

	@Override
	protected void sendOmniture() {
		// Only NEWS and PHOTO have a page track; any other type sends nothing.
		if (getItemType() == ItemType.NEWS) {
			UolOmnitureManager.getInstance().sendOmniture(new NewsOmnitureTrack());
		} else if (getItemType() == ItemType.PHOTO) {
			UolOmnitureManager.getInstance().sendOmniture(new PhotoOmnitureTrack());
		}
	}
}
