/*
 * Analytics track for the search screen, sending only the fixed name "busca" with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture search screen track class
 * 
 */
public class SearchTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "busca";
	
	/**
	 * Default constructor
	 */
	public SearchTrack()
	{
		super(TRACK);
	}
}
