/*
 * Loads a photo album's details in the background and hands them to a subclass on the main thread.
 * doInBackground fetches through PhotoAlbumManager only when the URL is non-empty and otherwise
 * yields null. onPostExecute passes the bean, possibly null, to updateResultOnUI, where a subclass
 * can reach the loading view through getLoading.
 */
package br.com.obnelia.eleicoes.controller.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import br.com.obnelia.eleicoes.model.bean.PhotoAlbumBean;
import br.com.obnelia.eleicoes.model.business.manager.PhotoAlbumManager;
import br.com.obnelia.eleicoes.utils.UtilString;

import java.lang.ref.WeakReference;

public abstract class PhotoAlbumAsyncTask extends AsyncTask<Void, Void, PhotoAlbumBean> {
	
	private String mAlbumUrl = null;
	private WeakReference<Activity> mActivity;
	private View mLoading = null;
	
	public PhotoAlbumAsyncTask(String url, View loading, TextView textView, Activity context){
		mAlbumUrl = url;
		setLoading(loading);
		// Only a weak reference is kept, so doInBackground may pass null to PhotoAlbumManager once
		// the activity is gone.
		mActivity = new WeakReference<Activity>(context);
		
	}
	
	@Override
	protected PhotoAlbumBean doInBackground(Void... args) {
		return UtilString.isStringNotEmpty(mAlbumUrl) ? PhotoAlbumManager.getAlbumBeanDetails(mAlbumUrl, mActivity.get()) : null;
	}
	
	@Override
	protected void onPostExecute(PhotoAlbumBean result) {
		super.onPostExecute(result);
		updateResultOnUI(result);
	}

	/**
	 * Runs on the main thread and must accept a null result.
	 */
	protected abstract void updateResultOnUI(PhotoAlbumBean result);

	public void setLoading(View mLoading) {
		this.mLoading = mLoading;
	}

	public View getLoading() {
		return mLoading;
	}
}
