package br.com.obnelia.loginsocial;

import android.content.Context;

import br.com.obnelia.loginsocial.bean.GenericBean;
import br.com.obnelia.loginsocial.bean.RemoteConfigBean;
import br.com.obnelia.loginsocial.utils.UtilString;

import org.json.JSONObject;

public class LoginSocialManager {
    
    /** Logcat tag **/
    public final static String LOG_TAG = LoginSocialManager.class.getSimpleName();
    
    /** Remote config tag **/
    public final static String JSON_TAG_API_URL_GET_LOGIN_SOCIAL = "loginSocial";


    /**
     * Reads an integer login social property from the stored remote config.
     * 
     * @return the property value, or defaultValue when missing or not a number
     */
    public static int getProperty(Context context, final String key, final int defaultValue) {

        // readObjectFile returns null when the file is missing or unreadable, and then the default
        // is used.
        RemoteConfigBean remoteConfig = (RemoteConfigBean) ObjectStoreManager.readObjectFile(context, ObjectStoreManager.DATA_FILE_REMOTE_CONFIG);
        String value = String.valueOf(defaultValue);

        if(remoteConfig != null && remoteConfig.getLoginSocial() != null){
            value = remoteConfig.getLoginSocial().getProperty(key);

            // A missing or empty property falls back to the default.
            if(!UtilString.isStringNotEmpty(value)){
                value = String.valueOf(defaultValue);
            }
        }

        int ret = defaultValue;
        try {
            // Non-numeric text keeps the default. For example, "30" yields 30, and "abc" yields
            // defaultValue.
            ret = Integer.valueOf(value);
        } catch (NumberFormatException nfe) {
            // keep the default value
        }
        return ret;
    }	


    /**
     * Parses the remote config json data.
     * 
     * @param json
     *            - Json with data
     * @return the generic bean
     */
    public static GenericBean parseRemoteConfigJsonData(JSONObject json) {
        GenericBean loginSocialBean = new GenericBean();
        // optJSONObject returns null when "loginSocial" is absent, and the bean is then returned
        // without properties.
        JSONObject jsonObject = json.optJSONObject(JSON_TAG_API_URL_GET_LOGIN_SOCIAL);

        if(jsonObject != null){
            
            // keep expiration time from api
            loginSocialBean.setProperty("key-expiration-time", jsonObject.optString("key-expiration-time"));
        }
        
        return loginSocialBean;
    }
}
