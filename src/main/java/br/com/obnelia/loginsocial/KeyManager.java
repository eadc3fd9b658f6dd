package br.com.obnelia.loginsocial;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import br.com.obnelia.loginsocial.utils.Base64;
import br.com.obnelia.loginsocial.utils.Constants;
import br.com.obnelia.loginsocial.utils.UtilCrypt;
import br.com.obnelia.loginsocial.utils.UtilNetworking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class must write/read the last generated encryption key to/from memory in order to avoid too
 * much request to the server. It could be used as a reference to next classes implementation that
 * needs encryption.
 * 
 */
public class KeyManager {

    public static final String LOG_TAG = KeyManager.class.getSimpleName();

    /** Singleton instance */
    private static KeyManager mInstance = null;

    /**
     * KEY and USER feed encryptAES in getKey. Changing either does not affect a cached key until
     * invalidateKey runs.
     */
    public static String KEY = "YOUR_AES_KEY";

    private static String JSON_TAG_TIMESTAMP = "ts";

    public static String USER = "YOUR_USER/";

    private String mKey = null;

    private KeyManager() {

    }

    public static KeyManager getInstance() {
        if (mInstance == null) {
            mInstance = new KeyManager();
        }

        return mInstance;
    }

    /**
     * Get the current timestamp from the server
     * 
     * @return timestamp returned by the server, or null on failure.
     */
    private String getTimestamp() {
        String jsonResult = null;
        JSONObject jsonObject = null;
        String value = null;

        // Spaces in the URL are replaced with %20 before the GET request.
        jsonResult = UtilNetworking.getJsonDataAsStringViaHttpGet(UtilNetworking
                .constructRequestUrl("http://app.social-api.example/getts", null).replace(" ", "%20"));

        if (jsonResult != null && jsonResult.length() > 0) {
            try {
                jsonObject = new JSONObject(jsonResult);

                if (jsonObject != null) {
                    // optString returns "" when "ts" is absent, and getKey treats that the same as
                    // a failed request.
                    value = jsonObject.optString(JSON_TAG_TIMESTAMP);
                }
            } catch (JSONException ex) {
                Log.e(LOG_TAG, "Json error: ", ex);
            }
        }

        return value;
    }

    /**
     * If key is not generated yet, a key to encrypt some information will be generated using AES
     * over the user and the timestamp provided by the server. This key is stored in memory. It will
     * be destroyed when the key expiration time elapses.
     * 
     * @return the new encryption key
     */
    public String getKey(Context context) {
        // The server is contacted only when no key is cached. A failed timestamp returns null and
        // leaves mKey null, so the next call retries.
        if (this.mKey == null) {
            String timestamp = getTimestamp();

            if (timestamp != null && timestamp.length() > 0) {

                if (context != null) {

                    // CountDownTimer binds to the looper of the thread that creates it, so it is
                    // built on the main looper. That lets getKey be called from a background
                    // thread.
                    new Handler(context.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // With interval equal to duration, onFinish fires once after
                            // DEFAULT_KEY_EXPIRATION_TIME * MILISECONDS ms and clears the key.
                            ExpirationCountDownTimer countDownTimer = new ExpirationCountDownTimer(
                                    Constants.DEFAULT_KEY_EXPIRATION_TIME * Constants.MILISECONDS,
                                    Constants.DEFAULT_KEY_EXPIRATION_TIME * Constants.MILISECONDS);

                            countDownTimer.start();
                        }
                    });
                }

                // The key is Base64(AES(USER + timestamp, KEY)). If encryptAES returns null, mKey
                // stays null while the timer still runs.
                byte[] encrypted = UtilCrypt.encryptAES(USER + timestamp, KEY);

                if (encrypted != null) {
                    char[] base64Array = Base64.encode(encrypted);
                    this.mKey = new String(base64Array);
                }
            }
        }

        return this.mKey;
    }

    /**
     * It cleans the in memory buffer for the last key.
     */
    public void invalidateKey() {
        this.mKey = null;
    }

    /**
     * Define a timer so the key will be cleaned after the specified time in milliseconds
     * 
     */
    public class ExpirationCountDownTimer extends CountDownTimer {

    	public ExpirationCountDownTimer(long millisInFuture, long countDownInterval) {
    		super(millisInFuture, countDownInterval);
    	}

    	@Override
    	public void onFinish() {
    		invalidateKey();
    	}

    	@Override
    	public void onTick(long millisUntilFinished) {
    	}

    }

}
