/*
 * Analytics track for a highlighted news details screen, sent as "destaques-noticias-interna" with
 * the item title as a parameter when one is given.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture highlight details track class
 * 
 */
public class HighlightNewsDetailsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK 				= "destaques-noticias-interna";
	private static final String TITLE_PARAMETER 	= "titulo";
	
	/**
	 * Default constrcutor
	 */
	public HighlightNewsDetailsOmnitureTrack(String highlightTitle)
	{
		super(TRACK);
		
		// An empty or missing title leaves the "titulo" parameter out.
		if (UtilString.isStringNotEmpty(highlightTitle))
		{
			setParameter(TITLE_PARAMETER, highlightTitle);
		}
	}
}
