/*
 * Analytics track for the home screen, sending only the fixed name "home".
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture home track class
 * 
 */
public class HomeOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;

	private static final String TRACK = "home";

	/**
	 * Default constructor
	 */
	public HomeOmnitureTrack()
	{
		super(TRACK);
	}
}
