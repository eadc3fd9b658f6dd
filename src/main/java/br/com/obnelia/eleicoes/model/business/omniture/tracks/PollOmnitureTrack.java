/*
 * Analytics track for the poll screen, sending only the fixed name "pesquisa" with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture poll screen track class
 * 
 */
public class PollOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "pesquisa";

	/**
	 * Default constructor
	 */
	public PollOmnitureTrack()
	{
		super(TRACK);
	}
}
