package br.com.obnelia.loginsocial;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferencesManager.java <br/>
 * ---------------------- <br/>
 * Functions:<br/>
 * Store permanent values in SharedPreferences database <br/>
 * ----------------------
 */
public class SharedPreferencesManager {
	private static final String TAG = SharedPreferencesManager.class.getSimpleName();

	/**
	 * Every read and write in this class goes to this one preferences file, so renaming it makes
	 * all previously stored values unreachable.
	 */
	private static final String PREFS_NAME = "UOLPlacar_Preferences";

    /**
     * The stored key strings are persisted on the device; changing any value orphans data already
     * saved under the old spelling.
     */
    public static final String KEY_PREFERENCE_EXPIRATION_TIMER_UPDATE_DIALOG = "exipired_update_timer";
    public static final String KEY_PREFERENCE_NEXT_EXPIRED_TIMER = "expired_timer";
    public static final String KEY_PREFERENCE_RELOAD = "reload";
    public static final String KEY_PREFERENCE_NEWS_HELP_DRAG = "news_help_drag";

    /**
     * Cookie domains and values
     */
    public static final String KEY_PREFERENCE_COOKIE_DOMAIN_UCMMT_SAT = "cookieDomainUCMMT_SAT";
    /**
     * Domain and value keys come in pairs per cookie, so a cookie can be rebuilt only when both
     * entries of its pair are present.
     */
    public static final String KEY_PREFERENCE_COOKIE_VALUE_UCMMT_SAT = "cookieValueUCMMT_SAT";
    public static final String KEY_PREFERENCE_COOKIE_DOMAIN_UCMMT_STK = "cookieDomainUCMMT_STK";
    public static final String KEY_PREFERENCE_COOKIE_VALUE_UCMMT_STK = "cookieValueUCMMT_STK";
    public static final String KEY_PREFERENCE_COOKIE_DOMAIN_CAUBR01 = "cookieDomainCAUBR01";
    public static final String KEY_PREFERENCE_COOKIE_VALUE_CAUBR01 = "cookieValueCAUBR01";

    /**
     * The last-login keys are stored with the same commit as any other string and get no separate
     * handling.
     */
    public static final String KEY_PREFERENCE_LAST_LOGIN_TOKEN = "lastLoginToken";
    public static final String KEY_PREFERENCE_LAST_LOGIN_SOURCE = "lastLoginSource";

    public static final String KEY_PREFERENCE_LAST_SCOREBOARD_TAB = "lastScoreboardTab";
	
	/**
	 * Flags of the social features
	 */
	public static final String KEY_PREFERENCE_SOCIAL_API = "enableSocialApi";
	public static final String KEY_PREFERENCE_SOCIAL_CHECKIN = "enableCheckIn";
	public static final String KEY_PREFERENCE_SOCIAL_COMMENT = "enableComments";
	
	/**
	 * List of API URLs
	 */
	public static final String KEY_PREFERENCE_SOCIAL_LOGIN_URL = "uslSocialLoginURL";
	public static final String KEY_PREFERENCE_SOCIAL_LOGOUT_URL = "uslSocialLogoutURL";
    public static final String KEY_PREFERENCE_SOCIAL_CMM_LOGIN_URL = "uslCMMLogin";
    public static final String KEY_PREFERENCE_SOCIAL_START_SESSION_URL = "uslStartSessionURL";
	
	/**
	 * The timeout is read back through the int or string readers; the key alone does not fix which
	 * type was written, so reader and writer must agree.
	 */
	public static final String KEY_PREFERENCE_SOCIAL_REQUEST_TIMEOUT = "uslRequestTimeout";
	public static final String KEY_PREFERENCE_SOCIAL_TIMEOUT_ALERT_TEXT = "uslTimeoutAlertText";
	public static final String KEY_PREFERENCE_SOCIAL_TIMEOUT_ALERT_TITLE = "uslTimeoutAlertTitle";
	public static final String KEY_PREFERENCE_SOCIAL_ERROR_ALERT_TEXT = "uslErrorAlertText";
	public static final String KEY_PREFERENCE_SOCIAL_ERROR_ALERT_TITLE = "uslErrorAlertTitle";

    public static final String KEY_PREFERENCE_NEWS_LIST = "uslNewsListURL";
    public static final String KEY_PREFERENCE_LIVE_GAMES_LIST = "uslLiveGamesListURL";

    public static final String KEY_PREFERENCE_LAST_GAMES_LIST = "uslLastGamesListURL";
    public static final String KEY_PREFERENCE_NEXT_GAMES_LIST = "uslNextGamesListURL";

    public static final String KEY_PREFERENCE_HIGHLIGHTS_LIST = "uslHighlightsListURL";
    public static final String KEY_PREFERENCE_PHOTOS_LIST = "uslPhotosListURL";
    public static final String KEY_PREFERENCE_VIDEOS_LIST = "uslVideosListURL";
    public static final String KEY_PREFERENCE_BLOGS_LIST = "uslBlogsListURL";

    public static final String KEY_PREFERENCE_CONFEDERATIONS_CUP = "uslConfederationsCupURL";
    public static final String KEY_PREFERENCE_WORLD_CUP = "uslWorldCupURL";
    public static final String KEY_PREFERENCE_TABLET_LIVE_GAMES_LIST = "uslTabletLiveGamesListURL";

    public static final String KEY_PREFERENCE_MOVE_TO_MOVE = "uslMoveToMoveURL";

    /**
     * KEYS of the WebView URLs for Confederations Cup and World Cup
     */
    public static final String KEY_PREFERENCE_CONFEDERATIONS_CUP_WEBVIEWS = "uslConfederationsCubWebViewsURL";
    public static final String KEY_PREFERENCE_WORLD_CUP_WEBVIEWS = "uslWorldCupWebviewsURL";

    public static final String KEY_PREFERENCE_NFV_ITEMS_PER_ADD = "nfv_items_per_add";

    /**
     * KEYS used to show Qualifiers.
     */
    public static final String KEY_PREFERENCE_QUALIFIERS_AMERICA_SUL = "uslQualifiersAmericaSulURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_AMERICA_SUL_WEBVIEWS = "uslQualifiersAmericaSulWebviewURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_AMERICA_NORTE = "uslQualifiersAmericaNorteURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_AMERICA_NORTE_WEBVIEWS = "uslQualifiersAmericaNorteWebviewURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_EUROPA = "uslQualifiersEuropaURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_EUROPA_WEBVIEWS = "uslQualifiersEuropaWebviewURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_ASIA = "uslQualifiersAsiaURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_ASIA_WEBVIEWS = "uslQualifiersAsiaWebviewURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_AFRICA = "uslQualifiersAfricaURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_AFRICA_WEBVIEWS = "uslQualifiersAfricaWebviewURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_OCEANIA = "uslQualifiersOceaniaURL";
    public static final String KEY_PREFERENCE_QUALIFIERS_OCEANIA_WEBVIEWS = "uslQualifiersOceaniaWebviewURL";

	/**
	 * Return True if informed preferenceName exists in SharedPreferences
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static boolean hasPreference(Context ctx, String preferenceName) {
		// Mode 0 opens the file as private to the app.
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		return settings.contains(preferenceName);
	}
	
	/**
	 * Return the Value of informed <b>boolean preferenceName</b>. <br/>
	 * if value not exists, return will be false <br/>
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static boolean readPreferenceBoolean(Context ctx, String preferenceName) {
		// Delegates with false, so a missing key and a stored false are indistinguishable; use
		// hasPreference to tell them apart.
		return readPreferenceBoolean(ctx, preferenceName, false);
	}
	
	/**
	 * Return the Value of informed <b>boolean preferenceName</b>.
	 * @param ctx
	 * @param preferenceName
	 * @param defaultValue
	 * @return true or false
	 */
	public static boolean readPreferenceBoolean(Context ctx, String preferenceName, boolean defaultValue) {
	    SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    // Reading a key that was stored with another type throws ClassCastException instead of
	    // returning the default.
	    return settings.getBoolean(preferenceName, defaultValue);
	}
	
	/**
	 * Return the Value of informed <b>int preferenceName</b>. <br/>
	 * if value not exists, return will be -1 <br/>
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static int readPreferenceInt(Context ctx, String preferenceName) {
	    SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    // Returns -1 when the key is absent, so a stored -1 looks like a missing value to callers
	    // that test for it.
	    return settings.getInt(preferenceName, -1);
	}
	
	/**
	 * Return the Value of informed <b>int preferenceName</b>. <br/>
	 * if value not exists, return will be defaultValue informed <br/>
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static int readPreferenceInt(Context ctx, String preferenceName, int defaultValue) {
	    SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    return settings.getInt(preferenceName, defaultValue);
	}
	
	/**
	 * Return the Value of informed <b>long preferenceName</b>. <br/>
	 * if value not exists, return will be -1 <br/>
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static long readPreferenceLong(Context ctx, String preferenceName) {	
	    SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    // As with the int reader, -1 doubles as the "absent" marker.
	    return settings.getLong(preferenceName, -1);
	}
	
	/**
	 * Return the Value of informed <b>String preferenceName</b>. <br/>
	 * if value not exists, return will be an empty String <br/>
	 * @param ctx
	 * @param preferenceName
	 * @return
	 */
	public static String readPreferenceString(Context ctx, String preferenceName) {
	    SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    // An absent key yields "" rather than null, so callers can test emptiness without a null
	    // check.
	    return settings.getString(preferenceName, "");
	}
	
	/**
	 * Unlike the overload above, this returns the caller's default for an absent key, which may be
	 * null.
	 */
	public static String readPreferenceString(Context ctx, String preferenceName, String defaultValue) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(preferenceName, defaultValue);
	}
	
	/**
	 * Remove the informed preferenceName and the value
	 * @param ctx
	 * @param preferenceName
	 */
	public static void removePreference(Context ctx, String preferenceName) {
	    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.remove(preferenceName);
	    // commit writes synchronously on the calling thread; switching to apply would make the
	    // write asynchronous and drop the success result.
	    editor.commit();   
	}
	
	/**
	 * Save informed content in preferenceName.
	 * @param ctx
	 * @param preferenceName
	 * @param content
	 */
	public static void writePreferenceBoolean(Context ctx, String preferenceName, boolean content) {
	    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putBoolean(preferenceName, content);
	    // Same synchronous commit as every other writer here, so disk I/O happens on the calling
	    // thread.
	    editor.commit();   
	}
	
	/**
	 * Save informed content in preferenceName.
	 * @param ctx
	 * @param preferenceName
	 * @param content
	 */
	public static void writePreferenceInt(Context ctx, String preferenceName, int content) {
	    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putInt(preferenceName, content);
	    editor.commit();
	}
	
	/**
	 * Save informed content in preferenceName.
	 * @param ctx
	 * @param preferenceName
	 * @param content
	 */
	public static void writePreferenceLong(Context ctx, String preferenceName, long content) {
	    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putLong(preferenceName, content);
	    editor.commit();   
	}
	
	/**
	 * Save informed content in preferenceName.
	 * @param ctx
	 * @param preferenceName
	 * @param content
	 */
	public static void writePreferenceString(Context ctx, String preferenceName, String content) {
	    SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putString(preferenceName, content);
	    editor.commit();   
	}
}
