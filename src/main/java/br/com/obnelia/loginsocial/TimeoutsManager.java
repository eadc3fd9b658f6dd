/*
 * Reads timeout values from remote config data and parses them out of remote config JSON.
 * parseRemoteConfigJsonData fills a GenericBean from the "timeout" object, while getProperty reads
 * the timeouts of a RemoteConfigBean stored in a file and converts one value to an int.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;

import br.com.obnelia.loginsocial.bean.GenericBean;
import br.com.obnelia.loginsocial.bean.RemoteConfigBean;
import br.com.obnelia.loginsocial.utils.UtilString;

import org.json.JSONObject;

public class TimeoutsManager {
    public static final String LOG_TAG = TimeoutsManager.class.getSimpleName();

    public static final String JSON_TAG_API_URL_GET_TIMEOUTS = "timeout";

    public static int getProperty(Context ctx, String property, int defaultValue) {
        int result = defaultValue;

        // A missing file, absent timeouts or an empty value all fall back to defaultValue.
        RemoteConfigBean configBean = (RemoteConfigBean)ObjectStoreManager.readObjectFile(ctx, "remote_config.dat");
        String sProperty = String.valueOf(defaultValue);
        
        if (configBean != null && configBean.getTimeouts() != null) {
    		sProperty = configBean.getTimeouts().getProperty(property);
    		if (!UtilString.isStringNotEmpty(sProperty)) sProperty = String.valueOf(defaultValue);
    	}

        // A non-numeric value such as "abc" throws here and leaves result at defaultValue.
        try {
            result = Integer.valueOf(sProperty);
        } catch(NumberFormatException e) {
        }

        return result;
    }
    
    /**
     * Parse the timeouts from the remote config
     * @param jData
     * @return
     */
    public static GenericBean parseRemoteConfigJsonData(JSONObject jData) {
        GenericBean bean = new GenericBean();

        JSONObject jTimeouts = jData.optJSONObject(JSON_TAG_API_URL_GET_TIMEOUTS);
        if (jTimeouts != null) {
            // optString gives an empty string for a missing key, which getProperty treats as
            // absent and replaces with its default.
            bean.setProperty("small_files", jTimeouts.optString("small_files"));
            bean.setProperty("large_files", jTimeouts.optString("large_files"));
            bean.setProperty("splash_banner", jTimeouts.optString("splash_banner"));
        }

        return bean;
    }

}
