/*
 * Creates an analytics track event with the fixed TRACK key, passed to the superclass constructor.
 * A screen parameter is added only when the check on the given screen passes.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class ShareWhatsAppOmnitureTrack extends UolOmnitureTrack {
    private static final long serialVersionUID = 1L;

    private static final String TRACK = "compartilhar-whatsapp";
    private static final String SCREEN_PARAMETER = "tela";

    public ShareWhatsAppOmnitureTrack(String screen) {
        super(TRACK);

        // If this check fails, for example on a null screen, the event carries only the track key.
        if (UtilString.isStringNotEmpty(screen)) {
            setParameter(SCREEN_PARAMETER, screen);
        }
    }
}
