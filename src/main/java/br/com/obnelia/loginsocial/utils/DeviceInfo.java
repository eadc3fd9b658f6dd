/*
 * Lazily created single instance holding three device and app strings. The getters return null
 * until initialiseDeviceInfo sets the values.
 */
package br.com.obnelia.loginsocial.utils;

public class DeviceInfo {
	
	private static DeviceInfo instance = null;
	private String mDisplayDensity = null;
	private String mAppVersion = null;
	private String mAppPlatform = null;
	
	public static DeviceInfo getInstance(){
		if(instance == null){
			// Created on the first call and reused on every later call.
			instance = new DeviceInfo();
		}
		return instance;
	}
	
	public String getAppPlatform(){
		return mAppPlatform;
	}
	
	public String getAppVersion(){
		return mAppVersion;
	}
	
	public String getDisplayDensity(){
		return mDisplayDensity;
	}
	
	/**
	 * Replaces all three values on every call, so a later call overwrites an earlier one.
	 */
	public void initialiseDeviceInfo(String displayDensity, String appVersion, String appPlatform) {
		mDisplayDensity = displayDensity;
		mAppVersion = appVersion;
		mAppPlatform = appPlatform;
	}

}
