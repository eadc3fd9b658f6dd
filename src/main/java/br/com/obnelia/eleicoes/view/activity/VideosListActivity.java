/*
 * Configures the shared content list for video items, with no badge and an image resource of 0,
 * and sends a VideoOmnitureTrack through the UolOmnitureManager singleton after the parent's own
 * tracking.
 */
package br.com.obnelia.eleicoes.view.activity;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.VideoOmnitureTrack;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * List of videos activity.
 * 
 */
public class VideosListActivity extends ContentListActivity {

	@Override
	protected boolean hasBadge() {
		return false;
	}

	@Override
	protected int getImageResId() {
		return 0;
	}

	@Override
	protected ItemType getItemType() {
		return ItemType.VIDEO;
	}

    @Override
    protected void sendOmniture() {
        // The parent's tracking runs first, and the video-specific track is sent in addition to
        // it.
        super.sendOmniture();

        VideoOmnitureTrack omnitureTrack = new VideoOmnitureTrack();
        UolOmnitureManager.getInstance().sendOmniture(omnitureTrack);
    }	
}
