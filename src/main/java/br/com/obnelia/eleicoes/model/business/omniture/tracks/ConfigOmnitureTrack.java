/*
 * Analytics track for the settings home screen, sending only the fixed name "configuracoes-home"
 * with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture config screen track class
 * 
 */
public class ConfigOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "configuracoes-home";

	/**
	 * Default constructor
	 */
	public ConfigOmnitureTrack()
	{
		super(TRACK);
	}
}
