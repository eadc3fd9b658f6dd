/*
 * Photo list: the content list screen for ItemType.PHOTO, which sends the photo track.
 */
package br.com.obnelia.eleicoes.view.activity;

import br.com.obnelia.eleicoes.enums.ItemType;

/**
 * List of photos activity.
 */
public class PhotosListActivity extends ContentListActivity {

	@Override
	protected ItemType getItemType() {
		return ItemType.PHOTO;
	}
}
