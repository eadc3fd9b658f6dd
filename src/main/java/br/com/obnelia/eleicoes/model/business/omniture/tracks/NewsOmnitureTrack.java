/*
 * Analytics track for the news home screen, sending only the fixed name "noticias-home" with no
 * parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture news track class
 * 
 */
public class NewsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "noticias-home";
	
	/**
	 * Default constructor
	 */
	public NewsOmnitureTrack()
	{
		super(TRACK);
	}
}
