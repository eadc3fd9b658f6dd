/*
 * Runs a GET request off the main thread and hands the raw response string to a RequestListener. A
 * countdown of Utils.getTimeout milliseconds starts before the request and is cancelled when it
 * returns. On expiry it cancels the task, aborts mHttpGet and calls onTimeout. onPostExecute
 * ignores cancelled tasks and otherwise calls onSuccess for a non-empty response and onError for a
 * null or empty one.
 */
package br.com.obnelia.eleicoes.controller.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;

import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.Utils;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;

public class RequestAsyncTask extends AsyncTask<String, Void, String> {

	private static final String LOG_TAG = RequestAsyncTask.class.getSimpleName();
	private static final long COUNT_DOWN_INTERVAL = 1000;
	private WeakReference<Context> mContext = null;
	/**
	 * Created in doInBackground; while it is null the timer's onFinish does nothing.
	 */
	HttpGet mHttpGet = null;
	private long mTimeout = Utils.getTimeout();
	RequestListener mListener = null;
	
	/**
	 * Built with mTimeout, which is initialized above this field, so the timer runs for the
	 * configured timeout.
	 */
	private CountDownTimer mCountDownTimeout = new CountDownTimer(mTimeout, COUNT_DOWN_INTERVAL) {

         @Override
         public void onFinish() {
         	if(mHttpGet != null){
         		RequestAsyncTask.this.cancel(true);
         		// cancel(true) only flags the task and interrupts the worker, so onCancelled is
         		// invoked directly to run now.
         		RequestAsyncTask.this.onCancelled();
         		mHttpGet.abort();
         		if(mListener != null){
         			mListener.onTimeout();
         		}
         	}
         }

         @Override
         public void onTick(long millisUntilFinished) {
             
         }
      };

	public RequestAsyncTask(Context context, RequestListener listener) {
		mContext = new WeakReference<Context>(context);
		mListener = listener;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String response = null;

		if (params.length > 0) {
			mCountDownTimeout.start();
			String url = params[0];
			if (url != null) {
				Uri requestUri;
				// Parsing and rebuilding through Uri.Builder yields the one string used both for
				// the HttpGet and for the call that executes it.
				requestUri = Uri.parse(url);
				Uri.Builder builder = requestUri.buildUpon();
				mHttpGet = new HttpGet(builder.build().toString());
				response = UtilNetworking.getJsonDataAsStringViaHttpGet(
						builder.build().toString(), mHttpGet, mContext.get());
				mCountDownTimeout.cancel();
			}
		}

		return response;
	}
 
	@Override
	public void onPostExecute(String response) {
		if (!isCancelled()) {
			// A zero-length body counts as failure and triggers onError rather than onSuccess.
			if (response != null && !response.isEmpty()) {
				if (mListener != null)
					mListener.onSuccess(response);
			} else {
				if (mListener != null)
					mListener.onError();
			}
		}
	}

	/**
	 * Executes the task on the thread pool executor when available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void executeAsyncTask(String... params) {
		// Execute AsyncTask
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			this.execute(params);
	}
	
	protected Context getContext(){
		return mContext == null ? null : mContext.get();
	}

	public interface RequestListener {
		
		/**
		 * Receives the response string, typed as Object.
		 */
		void onSuccess(Object response);

		void onError();

		void onTimeout();

	}
}
