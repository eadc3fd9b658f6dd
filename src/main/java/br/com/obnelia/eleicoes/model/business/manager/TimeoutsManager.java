/*
 * Picks network timeouts from a stored remote config object, falling back to the caller's default.
 * Each getter reads the config through ObjectStoreManager on every call and uses its timeout
 * section when both the config and that section exist.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;

import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;

public final class TimeoutsManager {

	private TimeoutsManager()
	{
	}
	
	/**
	 * Gets the large timeout.
	 */
	public static int getLargeTimeout(Context appContext, int defaultValue) 
	{
		int finalTimeout = defaultValue;
		// Read from storage on every call; the cast expects whatever is stored under this name to
		// be a RemoteConfigBean.
		RemoteConfigBean remoteConfig = (RemoteConfigBean) ObjectStoreManager.readObjectFile(appContext, ObjectStoreManager.DATA_FILE_REMOTE_CONFIG);
		
		if (remoteConfig != null && remoteConfig.getTimeoutConfig() != null)
		{
			// The stored value wins even when it is zero; defaultValue is used only when the
			// config or its timeout section is absent.
			finalTimeout = remoteConfig.getTimeoutConfig().getLargeFiles();
		}
		else
		{
			finalTimeout = defaultValue;
		}

		return finalTimeout;
	}
	
	/**
	 * Gets the small timeout.
	 */
	public static int getSmallTimeout(Context appContext, int defaultValue)
	{
		int finalTimeout = defaultValue;
		RemoteConfigBean remoteConfig = (RemoteConfigBean) ObjectStoreManager.readObjectFile(appContext, ObjectStoreManager.DATA_FILE_REMOTE_CONFIG);
		
		if (remoteConfig != null && remoteConfig.getTimeoutConfig() != null)
		{
			// Same rule as getLargeTimeout, taking the small-files value instead.
			finalTimeout = remoteConfig.getTimeoutConfig().getSmallFiles();
		}
		else
		{
			finalTimeout = defaultValue;
		}

		return finalTimeout;
	}
}
