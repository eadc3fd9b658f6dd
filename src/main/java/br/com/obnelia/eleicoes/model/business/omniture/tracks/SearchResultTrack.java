package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture search result screen track class
 * 
 */
public class SearchResultTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Track for the search results screen, with no parameters.
	 */
	private static final String TRACK = "busca-resultado";

	/**
	 * Default constructor
	 */
	public SearchResultTrack()
	{
		super(TRACK);
	}
}
