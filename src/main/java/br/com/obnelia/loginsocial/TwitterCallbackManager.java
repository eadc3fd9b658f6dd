/*
 * Holds one callback object and one Context in a lazily created singleton, so one part of the code
 * can store them and another read them later; each setter replaces the previous value.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;

public class TwitterCallbackManager {
	private static TwitterCallbackManager mInstance = null;
	private static final String LOG_TAG = TwitterCallbackManager.class.getSimpleName();
	private Object mCallback = null;
	private Context mContext = null;
	
	private TwitterCallbackManager() {
	}
	
	/**
	 * Return the Singleton Instance
	 * @return
	 */
	public static TwitterCallbackManager getInstance() {
		if (mInstance == null) {
			mInstance = new TwitterCallbackManager();
		}
		
		return mInstance;
	}
	
	public Object getCallback() {
		return mCallback;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public void setCallback(Object mCallback) {
		this.mCallback = mCallback;
	}
	
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
}
