/*
 * Analytics track for a candidate screen, sent under the fixed name "candidato" with the
 * candidate's state, name and party as parameters. Each value is lower-cased with the device's
 * default locale and passed through UtilString.clearString before being set.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

import java.util.Locale;

/**
 * Omniture candidate track class
 * 
 */
public class CanditateTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "candidato";
	private static final String PARAMETER_STATE = "estado";
	private static final String PARAMETER_NAME = "nome";
	private static final String PARAMETER_PARTY = "partido";
	
	/**
	* Default constructor
	*/
	public CanditateTrack(String state, String party, String name) 
	{		
		super(TRACK);
		
		if (UtilString.isStringNotEmpty(state))
        {
        	// Lower-casing depends on the device locale; under a Turkish locale, for example, "I"
        	// becomes a dotless "ı" instead of "i".
        	setParameter(PARAMETER_STATE, UtilString.clearString(state.toLowerCase(Locale.getDefault())));
        }
		
		if (UtilString.isStringNotEmpty(name))
        {
        	setParameter(PARAMETER_NAME, UtilString.clearString(name.toLowerCase(Locale.getDefault())));
        }
		
		if (UtilString.isStringNotEmpty(party))
        {
        	setParameter(PARAMETER_PARTY, UtilString.clearString(party.toLowerCase(Locale.getDefault())));
        }
	}
}
