/*
 * Holds shared static values that other code reads by name: intent extra keys, HTTP header names
 * and values, a broadcast action string, social network request values, display counts and
 * defaults. There are no methods, so nothing here is computed or checked at runtime.
 */
package br.com.obnelia.loginsocial.utils;

public class Constants {
	
    /**
     * Both this long and the int below hold 1000; the differing types let each be passed where a
     * long or an int is expected without a cast.
     */
    public static final long COUNT_DOWN_INTERVAL = 1000L;
	public static final int MILISECONDS = 1000;
	
    public static final int DEFAULT_VALUE = 0;
    public static final String EMPTY_STRING = "";
	public static final String SPACE_STRING = " ";
	public static final String SN_TOKEN = "sn_token";
	public static final String API_TOKEN = "api_token";

	public static final String EXTRA_IS_TO_DELETE = "is_to_delete";
	public static final String EXTRA_IS_TO_HIDE = "is_to_hide";
	public static final String EXTRA_URL = "extra_url";
    
	public static final int HOME_TABLET_BLOGS_COUNT = 6;
	public static final int HOME_TABLET_TWITTER_COUNT = 3;
	
	//TAGS
	public static final String TAG_SN = "sn";
	/**
	 * Short tag names; TAG_SN holds the same text as ConstantsURLs.PARAM_SN, so changing one alone
	 * makes them differ.
	 */
	public static final String TAG_TK = "tk";
	
	//HTTP
	public static final String HTTP_HEADER_CONTENT_ENCODING = "Content-Encoding";
	public static final String HTTP_HEADER_ACCEPT = "Accept";
	public static final String HTTP_HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String HTTP_HEADER_USER_AGENT = "User-Agent";
	public static final String HTTP_HEADER_USER_AGENT_VALUE = "PLCAR UOL Android";
	/**
	 * The %s is a format placeholder, so this value is meant for String.format; for example,
	 * formatting it with "2.1" puts "2.1" between the two words.
	 */
	public static final String HTTP_HEADER_OMNITURE_USER_AGENT_VALUE = "uol_placar %s Android";
	public static final String HTTP_HEADER_ACCEPT_ALL = "*/*";
	/**
	 * Serves both as an Accept-Encoding request value and as the Content-Encoding value to compare
	 * against in responses.
	 */
	public static final String HTTP_HEADER_GZIP = "gzip";
	
	//BROADCAST RECEIVER ACTIONS
	public static final String ACTION_GAME_LIVE_MODULE = "br.com.golmobile.placaruol.ACTION_GAME_LIVE_MODULE";
	
	// Social network
	public static final String SN_MAX_AGE = "900";
	/**
	 * SN_MAX_AGE, SN_CALLBACK and SN_CALLBACK_FLOW are strings, not numbers, so they can go
	 * straight into request parameters.
	 */
	public static final String SN_CALLBACK = "http://www.portal.example";
	public static final String SN_CALLBACK_FLOW = "1";
	
	//DATE
	public static final String DATE_DESCRIPTION_CONNECTOR = " \u2013 ";
	
	public static final int DEFAULT_SHORTEN_URL_SIZE = 22;
	public static final boolean DEFAULT_USE_SHORTEN_URL = true;
	
	/**
	 * Unlike its neighbours this field is not final, so it is read at runtime rather than inlined,
	 * and assigning to it changes the value every reader sees.
	 */
	public static int DEFAULT_KEY_EXPIRATION_TIME = 90;
	
	/**
	 * Percent-encoded space, the URL-safe counterpart of SPACE_STRING.
	 */
	public static final String HTML_SPACE_COD = "%20";
	
	/**
	 * An int used as an identifier, not a count or duration.
	 */
	public static final int IGNORE_ERROR_ID = 100;
}
