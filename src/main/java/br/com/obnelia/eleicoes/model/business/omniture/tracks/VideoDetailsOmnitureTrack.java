/*
 * Creates an analytics track event with the fixed TRACK key, passed to the superclass constructor.
 * A title parameter is added only when the check on the given title passes.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class VideoDetailsOmnitureTrack extends UolOmnitureTrack {
    private static final long serialVersionUID = 1L;

    private static final String TRACK = "videos-interna";
    private static final String TITLE_PARAMETER = "titulo";

    public VideoDetailsOmnitureTrack(String title) {
        super(TRACK);

        // If this check fails, for example on a null title, the event carries no title parameter.
        if (UtilString.isStringNotEmpty(title)) {
            setParameter(TITLE_PARAMETER, title);
        }
    }
}
