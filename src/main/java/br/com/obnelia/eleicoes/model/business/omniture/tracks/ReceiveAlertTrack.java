/*
 * Analytics track for turning alerts on or off, sent as "receber-alerta" with an "ativo" parameter
 * taken from the ReceiveAlertTrackType constant given.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class ReceiveAlertTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	 
	private static final String TRACK = "receber-alerta";
	private static final String ACTIVE_PARAMETER = "ativo";
	
	/**
	 * Default constructor
	 */
	public ReceiveAlertTrack(ReceiveAlertTrackType type)
	{
		super(TRACK);
		
		// A null type throws NullPointerException here, since mType is read with no check.
		setParameter(ACTIVE_PARAMETER, type.mType);
	}

	public enum ReceiveAlertTrackType {
		ON("liga"),
		OFF("desliga");
		
		/**
		 * Parameter value sent for this constant, read directly by the outer constructor.
		 */
		String mType;
	    private ReceiveAlertTrackType(String type) {
	        mType = type;
	    }
	}
}
