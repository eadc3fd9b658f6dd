/*
 * Creates an analytics track event that sets only the fixed TRACK key and adds no parameters of
 * its own.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class VideoOmnitureTrack extends UolOmnitureTrack {
    private static final long serialVersionUID = 1L;

    private static final String TRACK = "videos-home";

    public VideoOmnitureTrack() {
        super(TRACK);
    }
}
