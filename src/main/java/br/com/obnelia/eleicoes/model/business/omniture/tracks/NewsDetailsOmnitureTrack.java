/*
 * Analytics track for a news details screen, sent as "noticias-interna" with the news title
 * attached when one is given.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture news details track class
 * 
 */
public class NewsDetailsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK 				= "noticias-interna";
	private static final String TITLE_PARAMETER 	= "titulo";
	
	/**
	 * Default constrcutor
	 */
	public NewsDetailsOmnitureTrack(String newsTitle)
	{
		super(TRACK);
		
		// An empty or missing title leaves the "titulo" parameter out.
		if (UtilString.isStringNotEmpty(newsTitle))
		{
			setParameter(TITLE_PARAMETER, newsTitle);
		}
	}
}
