/*
 * Analytics track for the photo home screen, sending only the fixed name "fotos-home" with no
 * parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture photo screen track class
 * 
 */
public class PhotoOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;

	private static final String TRACK = "fotos-home";
	
	/**
	 * Default constructor
	 */
	public PhotoOmnitureTrack()
	{
		super(TRACK);
	}
}
