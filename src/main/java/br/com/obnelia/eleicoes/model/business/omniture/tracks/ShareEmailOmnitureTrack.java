/*
 * Analytics track for sharing by email, sent as "compartilhar-email" with the name of the screen
 * the share came from.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture share on Email track class
 * 
 */
public class ShareEmailOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "compartilhar-email";
	private static final String SCREEN_PARAMETER = "tela";
	
	/**
	 * Default constructor
	 */
	public ShareEmailOmnitureTrack(String screen)
	{
		super(TRACK);
		
		// An empty or missing screen name leaves the "tela" parameter out.
		if (UtilString.isStringNotEmpty(screen))
		{
			setParameter(SCREEN_PARAMETER, screen);
		}
	}
}
