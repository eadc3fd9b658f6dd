/*
 * Serializable holder of remote configuration, grouped into a block flag with its title and
 * description, a required-version set, a last-update set with a repeat count, four GenericBean
 * property groups and a splash relaunch time. Accessors are plain get/set pairs with no checks and
 * no copying, so a GenericBean passed to a setter is the same instance a getter returns, and
 * changes made to it later are seen through this bean. Nothing here compares versions or acts on
 * the block flag; callers read the values and decide what to do.
 */
package br.com.obnelia.loginsocial.bean;

import java.io.Serializable;

public class RemoteConfigBean implements Serializable {

	private static final long serialVersionUID = -3970975885528101698L;

	/**
	 * Defaults to false, so a bean that was never filled reports no block; the block title and
	 * description start null.
	 */
	private boolean mRemoteBlock = false;
	private String mRemoteBlockTitle = null;
	private String mRemoteBlockDescription = null;

	/**
	 * The required-version and last-update strings all start null, so callers must cope with null
	 * when the remote data lacked them.
	 */
	private String mRequiredVersionVersion = null;
	private String mRequiredVersionTitle = null;
	private String mRequiredVersionDescription = null;
	private String mRequiredVersionUrl = null;

	private String mLastUpdateVersion = null;
	private String mLastUpdateTitle = null;
	private String mLastUpdateDescription = null;
	private String mLastUpdateUrl = null;
	/**
	 * Starts at 0; the setter takes any int, negatives included.
	 */
	private int mLastUpdateRepeat = 0;

	/**
	 * The four property groups start null, unlike GenericBean.getProperty, which returns an empty
	 * string for missing keys, so a caller must null-check a group before reading a property from
	 * it.
	 */
	private GenericBean mWebServices = null;
	private GenericBean mTimeouts = null;
	private GenericBean mAppPlacar = null;
	private GenericBean mLoginSocial = null;
	/**
	 * A long with default 0; this code fixes no unit for it.
	 */
	private long mSplashRelaunchTime = 0;

	public GenericBean getAppPlacar() {
		return mAppPlacar;
	}

	public String getLastUpdateDescription() {
		return mLastUpdateDescription;
	}

	public int getLastUpdateRepeat() {
		return mLastUpdateRepeat;
	}

	public String getLastUpdateTitle() {
		return mLastUpdateTitle;
	}

	public String getLastUpdateUrl() {
		return mLastUpdateUrl;
	}

	public String getLastUpdateVersion() {
		return mLastUpdateVersion;
	}

	public GenericBean getLoginSocial() {
		return mLoginSocial;
	}

	public String getRemoteBlockDescription() {
		return mRemoteBlockDescription;
	}

	public String getRemoteBlockTitle() {
		return mRemoteBlockTitle;
	}

	public String getRequiredVersionDescription() {
		return mRequiredVersionDescription;
	}

	public String getRequiredVersionTitle() {
		return mRequiredVersionTitle;
	}

	public String getRequiredVersionUrl() {
		return mRequiredVersionUrl;
	}

	public String getRequiredVersionVersion() {
		return mRequiredVersionVersion;
	}

	public long getSplashRelaunchTime() {
		return mSplashRelaunchTime;
	}

	public GenericBean getTimeouts() {
		return mTimeouts;
	}

	public GenericBean getWebServices() {
		return mWebServices;
	}

	public boolean isRemoteBlock() {
		return mRemoteBlock;
	}

	/**
	 * Stores the reference as given; passing null clears the group, and the same holds for the
	 * other three GenericBean setters.
	 */
	public void setAppPlacar(GenericBean appPlacar) {
		this.mAppPlacar = appPlacar;
	}

	public void setLastUpdateDescription(String lastUpdateDescription) {
		this.mLastUpdateDescription = lastUpdateDescription;
	}

	public void setLastUpdateRepeat(int lastUpdateRepeat) {
		this.mLastUpdateRepeat = lastUpdateRepeat;
	}

	public void setLastUpdateTitle(String lastUpdateTitle) {
		this.mLastUpdateTitle = lastUpdateTitle;
	}

	public void setLastUpdateUrl(String lastUpdateUrl) {
		this.mLastUpdateUrl = lastUpdateUrl;
	}

	public void setLastUpdateVersion(String lastUpdateVersion) {
		this.mLastUpdateVersion = lastUpdateVersion;
	}

	public void setLoginSocial(GenericBean loginSocialConfig) {
		this.mLoginSocial = loginSocialConfig;
	}

	public void setRemoteBlock(boolean remoteBlock) {
		this.mRemoteBlock = remoteBlock;
	}

	public void setRemoteBlockDescription(String remoteBlockDescription) {
		this.mRemoteBlockDescription = remoteBlockDescription;
	}

	public void setRemoteBlockTitle(String remoteBlockTitle) {
		this.mRemoteBlockTitle = remoteBlockTitle;
	}

	public void setRequiredVersionDescription(String requiredVersionDescription) {
		this.mRequiredVersionDescription = requiredVersionDescription;
	}

	public void setRequiredVersionTitle(String requiredVersionTitle) {
		this.mRequiredVersionTitle = requiredVersionTitle;
	}

	public void setRequiredVersionUrl(String requiredVersionUrl) {
		this.mRequiredVersionUrl = requiredVersionUrl;
	}

	public void setRequiredVersionVersion(String requiredVersionVersion) {
		this.mRequiredVersionVersion = requiredVersionVersion;
	}

	public void setSplashRelaunchTime(long splashRelaunchTime) {
		this.mSplashRelaunchTime = splashRelaunchTime;
	}

	public void setTimeouts(GenericBean timeoutsConfig) {
		this.mTimeouts = timeoutsConfig;
	}

	public void setWebServices(GenericBean webServicesConfig) {
		this.mWebServices = webServicesConfig;
	}
}
