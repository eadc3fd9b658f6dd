/*
 * Analytics track for a photo details screen, sent as "fotos-interna" with the photo's title and
 * its number in the "n" parameter.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture photo details track class
 * 
 */
public class PhotoDetailsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK 				= "fotos-interna";
	private static final String TITLE_PARAMETER 	= "titulo";
	private static final String N_PARAMETER			= "n";
	
	/**
	 * Default constrcutor
	 */
	public PhotoDetailsOmnitureTrack(Integer photoNumber, String photoTitle)
	{
		super(TRACK);
		
		if (UtilString.isStringNotEmpty(photoTitle))
		{
			setParameter(TITLE_PARAMETER, photoTitle);
		}
		
		// The number is boxed so that null means "no number" and drops the parameter; 0 is still
		// sent, as the text "0".
		if (photoNumber != null)
		{
			setParameter(N_PARAMETER, photoNumber.toString());
		}
	}
}
