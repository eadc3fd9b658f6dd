/*
 * Analytics track for the blog home screen; the constructor only passes the fixed name
 * "blogs-home" to the superclass, with no parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture blog track class
 * 
 */
public class BlogOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;

	private static final String TRACK = "blogs-home";
	
	/**
	 * Default constructor
	 */
	public BlogOmnitureTrack()
	{
		super(TRACK);
	}
}
