/*
 * Analytics track for the menu screen, sending only the fixed name "menu" with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture menu track class
 * 
 */
public class MenuOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;

	private static final String TRACK = "menu";
	
	/**
	 * Default constructor
	 */
	public MenuOmnitureTrack()
	{
		super(TRACK);
	}
}
