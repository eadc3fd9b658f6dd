/*
 * Analytics track for a settings option, sent as "configuracoes-opcoes" with the chosen option in
 * the "opt" parameter.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture config option screen track class
 * 
 */
public class ConfigOptOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "configuracoes-opcoes";
	/**
	 * The public PARAM_OPT_ values are the option texts callers can pass to the constructor.
	 */
	public static final String PARAM_OPT_SAVE_NICK = "memorizar apelido";
	/**
	 * Written with Unicode escapes so the accented characters hold whatever the source file's
	 * encoding.
	 */
	public static final String PARAM_OPT_LOCATION = "localiza\u00e7\u00e3o";
	private static final String PARAM_CONFIG_OPT = "opt";
	
	/**
	 * Default constructor
	 */
	public ConfigOptOmnitureTrack(String opt)
	{
		super(TRACK);
		
		// Unlike the other tracks, opt is set with no emptiness check, so a null or empty value is
		// passed on as given.
		setParameter(PARAM_CONFIG_OPT, opt);
	}
}
