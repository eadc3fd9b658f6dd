/*
 * Analytics track for a poll news details screen, sent as "pesquisa-noticia-interna" with the item
 * title attached when one is given.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture poll news details track class
 * 
 */
public class PollNewsDetailsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK 				= "pesquisa-noticia-interna";
	private static final String TITLE_PARAMETER 	= "titulo";
	
	/**
	 * Default constrcutor
	 */
	public PollNewsDetailsOmnitureTrack(String title)
	{
		super(TRACK);
		
		// An empty or missing title leaves the "titulo" parameter out.
		if (UtilString.isStringNotEmpty(title))
		{
			setParameter(TITLE_PARAMETER, title);
		}
	}
}
