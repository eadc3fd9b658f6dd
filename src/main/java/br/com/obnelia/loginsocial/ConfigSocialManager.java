package br.com.obnelia.loginsocial;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import br.com.obnelia.loginsocial.bean.ConfigApiSocialBean;
import br.com.obnelia.loginsocial.bean.ConfigLoginSocialBean;
import br.com.obnelia.loginsocial.bean.SocialUserBean;

import java.util.List;

/**
 * Configurations for Social api.
 * 
 */
public class ConfigSocialManager {

    /**
     * Defaults returned when a flag has never been written. The check-in and comment flags are
     * also gated by enableSocialApi in isSocialFeatureEnabled.
     */
    private static final boolean DEFAULT_ENABLE_CHECKIN = true;
    private static final boolean DEFAULT_ENABLE_COMMENT = true;

    private static final boolean DEFAULT_ENABLE_SOCIAL = true;
    /**
     * Returned by getServiceUrlRequestTimeout until writeConfigLoginSocial stores
     * "uslRequestTimeout".
     */
    private static final int DEFAUL_REQUEST_TIMEOUT = 10;

    static final String LOG_TAG = ConfigSocialManager.class.getSimpleName();

    /**
     * Get current logged user, which is the first user stored on database.
     * 
     * @param context
     *            - activity context
     * @return current logged user
     */
    public static SocialUserBean getCurrentLoggedUser(Context context) {
        // Stays null when context is null or the User table is empty. "First" is the first row of
        // an unordered SELECT *, since retrieveUserData adds no ORDER BY.
        SocialUserBean socialUserBean = null;

        if (context != null) {
            List<SocialUserBean> users = DatabaseManager.getInstance(context).selectAllUsers();

            if (users != null && users.size() > 0) {
                socialUserBean = users.get(0);
            }
        }

        return socialUserBean;
    }

    /**
     * Get from XML config the login social CMM login URL
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlCmmLogin(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslCMMLogin",
                "http://comments.example/ws/v2/user/login");
    }

    /**
     * Get from XML config the login social error alert text to be exhibited to user
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlErrorAlertText(Context context) {

        // Context must be non-null here because the fallback string is resolved before the
        // preference is read.
        return SharedPreferencesManager.readPreferenceString(context,
                "uslErrorAlertText",
                context.getString(R.string.config_login_social_error_alert_text));
    }

    /**
     * Get from XML config the login social error alert title to be exhibited to user
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlErrorAlertTitle(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslErrorAlertTitle",
                context.getString(R.string.config_login_social_error_alert_title));
    }

    /**
     * Get from XML config the login social request timeout
     * 
     * @param context
     *            - activity context
     */
    public static int getServiceUrlRequestTimeout(Context context) {
        // Every "usl..." key read here must match the key written in writeConfigLoginSocial. If
        // one side is renamed, the reader silently falls back to its default.
        return SharedPreferencesManager.readPreferenceInt(context,
                "uslRequestTimeout",
                DEFAUL_REQUEST_TIMEOUT);
    }

    /**
     * Get from XML config the login social URL
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlSocialLogin(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslSocialLoginURL",
                "https://social-api.example/oauth");
    }

    /**
     * Get from XML config the login social logout URL
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlSocialLogout(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslSocialLogoutURL",
                "http://comments.example/ws/v1/user/logout");
    }

    /**
     * Get from XML config the login social start session URL
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlStartSession(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslStartSessionURL",
                "http://app.social-api.example/login/");
    }

    /**
     * Get from XML config the login social timeout alert text
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlTimeoutAlertText(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslTimeoutAlertText",
                context.getString(R.string.config_login_social_timeout_alert_text));
    }

    /**
     * Get from XML config the login social timeout alert title
     * 
     * @param context
     *            - activity context
     */
    public static String getServiceUrlTimeoutAlertTitle(Context context) {
        return SharedPreferencesManager.readPreferenceString(context,
                "uslTimeoutAlertTitle",
                context.getString(R.string.config_login_social_timeout_alert_title));
    }

    /**
     * Verify if social api is enabled or not.
     * 
     * @param context
     *            - activity context
     */
    public static boolean isApiSocialEnabled(Context context) {
        return SharedPreferencesManager.readPreferenceBoolean(context,
                "enableSocialApi", DEFAULT_ENABLE_SOCIAL);
    }

    /**
     * Verify if checkin is enabled or not.
     * 
     * @param context
     *            - activity context
     */
    public static boolean isCheckinEnabled(Context context) {
        // True only when both this flag and enableSocialApi are true. For example,
        // enableCheckIn=true with enableSocialApi=false yields false.
        return isSocialFeatureEnabled(context, "enableCheckIn",
                DEFAULT_ENABLE_CHECKIN);
    }

    /**
     * Verify if comments is enabled or not.
     * 
     * @param context
     *            - activity context
     */
    public static boolean isCommentEnabled(Context context) {
        return isSocialFeatureEnabled(context, "enableComments",
                DEFAULT_ENABLE_COMMENT);
    }

    /**
     * Helper to check if specific social feature is enabled.
     * 
     * @param context
     *            - activity context
     * @param configTag
     *            - config tag.
     * @param defaultValue
     *            - default value
     */
    private static boolean isSocialFeatureEnabled(Context context, String configTag,
            boolean defaultValue) {
        boolean isEnable = SharedPreferencesManager.readPreferenceBoolean(context, configTag, defaultValue);
        // The api switch overrides the feature's own flag, so turning off the api turns off every
        // feature that goes through this helper.
        isEnable = (isEnable && isApiSocialEnabled(context));

        return isEnable;
    }

    /**
     * Request login at Facebook.
     * 
     * @param context
     *            - activity context
     * @param socialRequestListener
     *            - listener to be notified about the request
     */
    public static void loginFacebook(final Context context,
            final SocialRequestListener socialRequestListener) {
        requestLogin(SocialManager.SN_FACEBOOK, context, socialRequestListener);

    }

    /**
     * Request login at Twitter.
     * 
     * @param context
     *            - activity context
     */
    public static void loginTwitter(Context context) {
        // In requestLogin all login work sits inside the listener != null branch. This overload
        // therefore does anything only if SocialManager.NO_LISTENER is a non-null listener.
        requestLogin(SocialManager.SN_TWITTER, context);
    }

    /**
     * Request login at Twitter.
     * 
     * @param context
     *            - activity context
     * @param socialRequestListener
     *            - listener to be notified about the request
     */
    public static void loginTwitter(Context context, SocialRequestListener socialRequestListener) {
        requestLogin(SocialManager.SN_TWITTER, context, socialRequestListener);
    }

    private static void requestLogin(final int socialNetwork, final Context context) {
        requestLogin(socialNetwork, context, SocialManager.NO_LISTENER);
    }

    private static void requestLogin(final int socialNetwork, final Context context,
            final SocialRequestListener listener) {

        // Clears a cancel left over from an earlier attempt so it does not abort this one.
        if (listener != null) {
            listener.setCancel(false);
        }

        // Login runs on a new background thread, and onCancel is called from this thread, not the
        // UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (context != null) {

                    String token = null;

                    if (listener != null) {

                        // Cancellation is checked before each step, so a cancel between steps
                        // skips the rest.
                        if (!listener.isCanceled()) {
                            token = SharedPreferencesManager.readPreferenceString(context,
                                    "sn_token");
                        }

                        // The stored "sn_token" is reused. Only a missing or blank token triggers
                        // a fresh SocialManager.requestLogin.
                        if ((token == null || token.trim().length() <= 0) && !listener.isCanceled()) {
                            token = SocialManager.requestLogin(socialNetwork,
                                    context, true);
                        }
                        // The token is passed on unchecked and may still be null or blank if
                        // requestLogin returned nothing.
                        if (!listener.isCanceled()) {

                            SocialManager
                                    .requestSNLogin(token, socialNetwork, context, true,
                                            "login", listener);
                        }

                        // Fires whenever the flag is set at the end, including when the cancel
                        // arrived after requestSNLogin had already run.
                        if (listener.isCanceled()) {
                            listener.onCancel();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Execute logout at SocialManager.
     * 
     * @param context
     *            - Activity's context
     * @param listener
     *            - Logout listener to be called when executed.
     */
    public static void requestLogout(final Activity context, final LogoutListener listener) {
        // Logout and cookie clearing run off the UI thread. Only the Toast and the listener are
        // posted back to the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (context != null) {

                    final boolean success = SocialManager.requestSNLogout(context);

                    int messageId = R.string.social_screen_logout_error;

                    if (success) {
                        messageId = R.string.social_screen_logout_success;
                    }

                    // A final copy is needed so the anonymous Runnable below can read the chosen
                    // message id.
                    final int messageid = messageId;

                    // This is posted, not run inline, so onLogout may run before or while the
                    // cookies below are being cleared.
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (context != null) {
                                Toast.makeText(context, context.getResources().getString(messageid),
                                        Toast.LENGTH_LONG).show();
                            }

                            if (listener != null) {
                                listener.onLogout(success);
                            }
                        }
                    });

                    // Cookies are cleared whether or not requestSNLogout succeeded.
                    SocialManager.clearCookie(context, SocialManager.CookieType.UCMMT_SAT);
                    SocialManager.clearCookie(context, SocialManager.CookieType.UCMMT_STK);

                    // CookieSyncManager.getInstance() throws IllegalStateException unless
                    // createInstance has been called first.
                    CookieSyncManager.createInstance(context);

                    // Removes every WebView cookie in the app, not only the two social cookies
                    // cleared above.
                    CookieManager.getInstance().removeAllCookie();

                    CookieSyncManager.getInstance().sync();
                }
            }
        }).start();
    }

    /**
     * Write login social service config to XML config file
     * 
     * @param context
     *            - activity context
     * @param configSocialBean
     *            to retrieve the social login service's config value
     */
    public static void writeConfigLoginSocial(Context context,
            ConfigLoginSocialBean configSocialBean) {
        // configSocialBean must be non-null. Each key below must match the key used by the
        // corresponding getServiceUrl... reader.
        String key = null;
        String value = null;

        // Save login social url service strings
        // LOGIN SOCIAL CMM LOGIN URL
        key = "uslCMMLogin";
        value = configSocialBean.getCmmLoginUrl();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL ERROR ALERT TEXT
        key = "uslErrorAlertText";
        value = configSocialBean.getErrorAlertText();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL ERROR ALERT TILE
        key = "uslErrorAlertTitle";
        value = configSocialBean.getErrorAlertTitle();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL SOCIAL LOGIN URL
        key = "uslSocialLoginURL";
        value = configSocialBean.getSocialLoginURL();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL SOCIAL LOGOUT URL
        key = "uslSocialLogoutURL";
        value = configSocialBean.getSocialLogoutURL();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL START SOCIAL SESSION URL
        key = "uslStartSessionURL";
        value = configSocialBean.getStartSessionURL();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL ERROR TIMEOUT ALERT TEXT
        key = "uslTimeoutAlertText";
        value = configSocialBean.getTimeoutAlertText();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL ERROR TIMEOUT ALERT TITLE
        key = "uslTimeoutAlertTitle";
        value = configSocialBean.getTimeoutAlertTitle();

        SharedPreferencesManager.writePreferenceString(context, key, value);

        // LOGIN SOCIAL REQUEST TIMEOUT
        key = "uslRequestTimeout";

        // Stored as an int so getServiceUrlRequestTimeout can read it back with readPreferenceInt.
        SharedPreferencesManager.writePreferenceInt(context, key,
                configSocialBean.getRequestTimeout());
    }

    /**
     * Write social api config to XML config file
     * 
     * @param context
     *            - activity context
     * @param configSocial
     *            - configuration for social api.
     */
    public static void writeConfigSocial(Context context, ConfigApiSocialBean configSocial) {
        // configSocial must be non-null. These keys are the ones read by isApiSocialEnabled,
        // isCommentEnabled and isCheckinEnabled.
        String key = null;
        boolean value = DEFAULT_ENABLE_SOCIAL;

        key = "enableSocialApi";
        value = configSocial.isEnableSocialApi();

        SharedPreferencesManager.writePreferenceBoolean(context, key, value);

        key = "enableComments";
        value = configSocial.isEnableComments();

        SharedPreferencesManager.writePreferenceBoolean(context, key, value);

        key = "enableCheckIn";
        value = configSocial.isEnableCheckIn();

        SharedPreferencesManager.writePreferenceBoolean(context, key, value);
    }
}
