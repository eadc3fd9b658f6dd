/*
 * Analytics track for sharing on Facebook, sent as "compartilhar-facebook" with the name of the
 * screen the share came from.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture share on Facebook track class
 * 
 */
public class ShareFacebookOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "compartilhar-facebook";
	private static final String SCREEN_PARAMETER = "tela";
	
	/**
	 * Default constructor
	 */
	public ShareFacebookOmnitureTrack(String screen)
	{
		super(TRACK);
		
		// An empty or missing screen name leaves the "tela" parameter out.
		if (UtilString.isStringNotEmpty(screen))
		{
			setParameter(SCREEN_PARAMETER, screen);
		}
	}
}
