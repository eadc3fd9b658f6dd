/*
 * Analytics track for push notifications, sent as "push" with a "tipo" parameter whose value comes
 * from the nested PushTrackType enum.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture push track class
 * 
 */
public class PushTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	 
	private static final String TRACK = "push";
	private static final String TYPE_PARAMETER = "tipo";
	
	/**
	 * Default constructor
	 */
	public PushTrack(PushTrackType type)
	{
		super(TRACK);
		
		// The type is read with no null check, so a null type throws NullPointerException.
		setParameter(TYPE_PARAMETER, type.mType);
	}

	/**
	 * Omniture push track type enumerator class
	 * 
	 */
	public enum PushTrackType {
		INTERNAL("interna"),
		EXTERNAL("externa");
		
		/**
		 * Parameter value sent for this constant; package-visible so the outer constructor can
		 * read it.
		 */
		String mType;
	    private PushTrackType(String type) {
	        mType = type;
	    }
	}
}
