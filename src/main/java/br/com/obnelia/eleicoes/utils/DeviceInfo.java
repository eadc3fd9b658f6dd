/*
 * Keeps four device and app strings in one shared instance. Each stays null until
 * initializeDeviceInfo sets it, so that call must come before the getters are read.
 */
package br.com.obnelia.eleicoes.utils;

/**
 * Class that holds device properties.
 */
public class DeviceInfo {
    private static DeviceInfo sInstance = null;
    private String mAppPlatform = null;
    private String mAppVersion = null;
    private String mDisplayDensity = null;
    private String mUserAgent = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }

        return sInstance;
    }

    public String getAppPlatform() {
        return mAppPlatform;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDisplayDensity() {
        return mDisplayDensity;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Replaces all four values together, so a second call overwrites the first.
     */
    public void initializeDeviceInfo(String displayDensity, String appVersion, String appPlatform, String userAgent) {
        mDisplayDensity = displayDensity;
        mAppVersion = appVersion;
        mAppPlatform = appPlatform;
        mUserAgent = userAgent;
    }
}
