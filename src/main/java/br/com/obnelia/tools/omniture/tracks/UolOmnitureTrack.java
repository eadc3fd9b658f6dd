package br.com.obnelia.tools.omniture.tracks;

import br.com.obnelia.tools.omniture.BaseOmnitureTrack;

/**
 * Implementation of the {@link br.com.obnelia.tools.omniture.BaseOmnitureTrack}
 * for the UOL context
 * 
 */
public class UolOmnitureTrack extends BaseOmnitureTrack {
	private static final String TRACK_PARAMETER = "track";

	/**
	 * Constructor
	 * 
	 * @param track The track this {@link br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack} represents
	 */
	public UolOmnitureTrack(String track) {
		// An empty or null track name is ignored by setParameter, leaving the track without this
		// key.
		setParameter(TRACK_PARAMETER, track);
	}
}
