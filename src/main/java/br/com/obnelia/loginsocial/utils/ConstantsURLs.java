/*
 * Gathers the request parameter names, service endpoint addresses, response field names and a
 * default timeout used to log in, look up the session and post to social networks. Every field is
 * static final and set from a literal, so the compiler copies the values into the classes that use
 * them, and those classes must be recompiled after a change.
 */
package br.com.obnelia.loginsocial.utils;

public class ConstantsURLs {

	// Parameters
	public static final String PARAM_RESOLUTION = "r";
	/**
	 * PARAM_RESOLUTION, PARAM_VERSION and PARAM_PLATFORM_TAG fit the three values DeviceInfo
	 * holds: display density, app version and platform.
	 */
	public static final String PARAM_VERSION = "v";
	public static final String PARAM_PLATFORM_TAG = "p";
	public static final String PARAM_APP = "app";
	public static final String PARAM_APP_VALUE = "uol-placar";
	
	//Social API parameters
	public static final String PARAM_SN = "sn";
	/**
	 * These names repeat the PARAM_SN_UOL_POST_ keys below; both sets hold identical strings, so
	 * renaming one set alone makes them diverge.
	 */
	public static final String PARAM_SN_KEY = "key";
	public static final String PARAM_SN_SOCIAL_ID = "socialId";
	public static final String PARAM_SN_SOCIAL_TOKEN = "token";
	public static final String PARAM_SN_UOL_USER = "user";
	public static final String PARAM_SN_UOL_PASSWORD = "pass";
	public static final String PARAM_SN_UOL_DEST = "dest";
	/**
	 * Constants holds matching values such as SN_CALLBACK and SN_CALLBACK_FLOW.
	 */
	public static final String PARAM_SN_CALLBACK = "callback";
	public static final String PARAM_SN_CALLBACK_FLOW = "callbackFlow";
	/**
	 * Same role as the sn_token key in Constants, but spelled as a hyphenated, header-style name.
	 */
	public static final String PARAM_SN_TOKEN = "x-uol-social-tk";

	// /// SN services
	public static final String API_TAG_APPPLACAR_KEY_EXPIRATION_TIME = "key-expiration-time";
	
	public static final String SOCIAL_API_URL_GETTS = "http://app.social.api.portal.example/getts";
    /**
     * Like the whoami, whereami and post addresses, this ends with a slash, so an appended path
     * segment needs no separator.
     */
    public static final String API_URL_SOCIAL_START_SESSION = "http://app.social.api.portal.example/login/";

	public static final String API_URL_SOCIAL_OAUTH = "https://social.api.portal.example/oauth";
	public static final String API_URL_UOL_LOGIN = "https://acesso.portal.example/login.html";

	public static final String API_URL_UOL_GET_ACCESS_COOKIE = "http://m.app.portal.example/aplicativo/portal/guia/conteudo/v2/getAcessoCookie.htm";
	/**
	 * Not an address despite its prefix: a short marker ending in a pipe, so it can be matched at
	 * the start of a response and the rest split off.
	 */
	public static final String API_URL_UOL_LOGIN_REDIRECT = "REDIR|";
	
	// /// Social Post
	public static final String API_URL_SOCIAL_SHARE = "http://app.social.api.portal.example/share";
	
	// Whoami / whereami services
	public static final String API_URL_SOCIAL_WHOAMI = "http://app.social.api.portal.example/whoami/";
	public static final String API_URL_SOCIAL_WHEREAMI = "http://app.social.api.portal.example/whereami/";
	
	public static final String API_URL_SOCIAL_LOGIN = "http://n.comentarios.portal.example/ws/v2/user/login";
	
	public static final String API_URL_SOCIAL_LOGOUT = "http://n.comentarios.portal.example/ws/v1/user/logout";
	
	// /// Social Post
	public static final String API_URL_SOCIAL_POST = "http://app.social.api.portal.example/post/";

	// /// Timeout
	public static final String API_TAG_TIMEOUT_SMALL = "small_files";
	/**
	 * Timeout tags are lookup keys naming a category, not durations.
	 */
	public static final String API_TAG_TIMEOUT_BANNER = "splash_banner";
	public static final String API_TAG_TIMEOUT_LARGE = "large_files";
	
	// /// Parser
	public final static String PARAM_ERROR_CODE = "e"; 

	// /// Social network
	public static final String PARAM_SN_MAX_AGE = "maxAge";
	/**
	 * PARAM_SN_MAX_AGE is a parameter name; Constants.SN_MAX_AGE is a string value kept apart from
	 * it.
	 */
	public static final String PARAM_SN_AUTH_TYPE_LOGIN = "login";
	
	//UOL LOGIN
	public static final String PARAM_SN_UOL_POST_KEY = "key";
	public static final String PARAM_SN_UOL_POST_SOCIAL_ID = "socialId";
	public static final String PARAM_SN_UOL_POST_TOKEN = "token";
	public static final String PARAM_SN_UOL_POST_SUCCESS = "success";
	/**
	 * jsonMsg holds a nested message; the content, description, title, url, replyId and shareId
	 * names below are its fields.
	 */
	public static final String PARAM_SN_UOL_POST_JSON_MSG = "jsonMsg";
	public static final String PARAM_SN_UOL_POST_MSG_CONTENT = "content";
	public static final String PARAM_SN_UOL_POST_MSG_DESCRIPTION = "description";
	public static final String PARAM_SN_UOL_POST_MSG_TITLE = "title";
	public static final String PARAM_SN_UOL_POST_MSG_URL = "url";
	public static final String PARAM_SN_UOL_POST_MSG_REPLY_ID = "replyId";
	public static final String PARAM_SN_UOL_POST_MSG_SHAREID = "shareId";
	
	/**
	 * A bare int with no unit in its name; the code that reads it decides the unit.
	 */
	public static final int API_INT_TIMEOUT_DEFAULT = 10;
}
