/*
 * Analytics track for a blog details screen: the fixed track name "blogs-interna" goes to the
 * superclass, and the blog id and title are attached as named parameters.
 */
package br.com.obnelia.eleicoes.model.business.omniture.tracks;

import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

/**
 * Omniture blog details track class
 * 
 */
public class BlogDetailsOmnitureTrack extends UolOmnitureTrack {
	private static final long serialVersionUID = 1L;
	
	private static final String TRACK 				= "blogs-interna";
	private static final String TITLE_PARAMETER 	= "titulo";
	private static final String BLOG_PARAMETER 		= "nblog";
	
	/**
	 * Default constrcutor
	 */
	public BlogDetailsOmnitureTrack(String blogId, String blogTitle)
	{
		super(TRACK);
		
		// Each parameter is set only when UtilString.isStringNotEmpty accepts it, so a missing id
		// or title leaves that parameter out instead of sending an empty one.
		if (UtilString.isStringNotEmpty(blogId))
		{
			setParameter(BLOG_PARAMETER, blogId);
		}
		
		if (UtilString.isStringNotEmpty(blogTitle))
		{
			setParameter(TITLE_PARAMETER, blogTitle);
		}
	}
}
