/*
 * Analytics track for logging out, sending only the fixed name "deslogar" with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture logout track class
 * 
 */
public class LogoutOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "deslogar";
	
	/**
	 * Default constructor
	 */
	public LogoutOmnitureTrack()
	{
		super(TRACK);
	}
}
