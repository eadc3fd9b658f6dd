/*
 * News list: the content list screen for ItemType.NEWS, which sends the news track.
 */
package br.com.obnelia.eleicoes.view.activity;

import br.com.obnelia.eleicoes.enums.ItemType;

/**
 * List of news activity.
 */
public class NewsListActivity extends ContentListActivity {

	@Override
	protected ItemType getItemType() {
		return ItemType.NEWS;
	}
}
