/*
 * Analytics track for the notification settings screen, sending only the fixed name "notificacao"
 * with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture notication config track class
 * 
 */
public class NotificationConfigTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK = "notificacao";

	/**
	 * Default constructor
	 */
	public NotificationConfigTrack()
	{
		super(TRACK);
	}
}
