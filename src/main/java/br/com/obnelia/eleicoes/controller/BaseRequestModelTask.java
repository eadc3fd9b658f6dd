/*
 * Runs one RequestModelInterface request on a background thread and reports to an
 * AsyncTaskListener. executeAsyncTask starts the task. onPreExecute tells the listener.
 * doInBackground asks the model for a RequestHelper, runs it with the app timeout, reads the body
 * as a string and has the model parse it, turning any exception into a null result. onPostExecute
 * passes that result on. The helper is kept in a field so that onCancelled can cancel the request
 * that is in flight.
 */
package br.com.obnelia.eleicoes.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import br.com.obnelia.eleicoes.model.business.RequestModelInterface;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.tools.communication.RequestHelper;

/**
 * Runs a RequestModelInterface: builds its request, executes it and parses the body. The listener
 * receives the parsed result, or null when the request or the parse failed.
 */
public abstract class BaseRequestModelTask<Params, Progress> extends AsyncTask<Params, Progress, Object> {

	private static final String TAG = BaseRequestModelTask.class.getSimpleName();

	private final RequestModelInterface<Params, Progress, ?> mModel;

	private final AsyncTaskListener mListener;

	private final Context mContext;

	private RequestHelper mRequestHelper;

	public BaseRequestModelTask(RequestModelInterface<Params, Progress, ?> model, AsyncTaskListener listener, Context context) {
		mModel = model;
		mListener = listener;
		// The application context is kept so that a task that outlives its screen does not hold on
		// to the activity.
		mContext = context.getApplicationContext();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void executeAsyncTask(Params... params) {
		// From Honeycomb on, execute() runs tasks one at a time on a single thread, so the thread
		// pool is named here to let requests run in parallel; older releases already ran execute()
		// in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			this.execute(params);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null)
			mListener.onPreExecute();
	}

	@Override
	protected Object doInBackground(Params... params) {
		try {
			// Stored in the field rather than a local so that onCancelled, on the UI thread, can
			// reach the running request.
			mRequestHelper = mModel.getRequestHelper(mContext, params);
			String body = mRequestHelper.processResponseAsString(mRequestHelper.executeRequest(Utils.getTimeout()));
			return mModel.parse(body, null);
		} catch (Exception e) {
			Log.e(TAG, "Request failed: " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (mListener != null)
			mListener.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// The field is still null if the task is cancelled before doInBackground has built the
		// helper.
		UtilsRequest.cancelRequest(mRequestHelper);
		if (mListener != null)
			mListener.onCancelled();
	}
}
