/*
 * Generic base for GET requests that parse their answer into a T and report it to a
 * RequestListener. doInBackground starts a countdown before the request and cancels it once the
 * response arrives. If the countdown ends first, the task is cancelled, the HttpGet aborted and
 * onTimeout sent. onPostExecute skips cancelled tasks and otherwise reports onSuccess or onError
 * depending on whether the subclass's parserData produced a value.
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

public abstract class BaseRequestAsyncTask<T> extends AsyncTask<String, Void, T> {

	private static final String LOG_TAG = BaseRequestAsyncTask.class.getSimpleName();
	private static final long COUNT_DOWN_INTERVAL = 1000;
	private WeakReference<Context> mContext = null;
	/**
	 * Package-visible so the timer can abort it. It stays null until doInBackground builds it, so
	 * onFinish does nothing while no request exists.
	 */
	HttpGet mHttpGet = null;
	private long mTimeout = Utils.getTimeout();
	RequestListener<T> mListener = null;
	
	/**
	 * Built with mTimeout, which is initialized above this field, so the timer runs for the
	 * configured timeout.
	 */
	private CountDownTimer mCountDownTimeout = new CountDownTimer(mTimeout, COUNT_DOWN_INTERVAL) {

         @Override
         public void onFinish() {
         	if(mHttpGet != null){
         		BaseRequestAsyncTask.this.cancel(true);
         		// cancel(true) only flags the task and interrupts the worker, so onCancelled is
         		// called directly here to run at once.
         		BaseRequestAsyncTask.this.onCancelled();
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

	public BaseRequestAsyncTask(Context context, RequestListener<T> listener) {
		mContext = new WeakReference<Context>(context);
		mListener = listener;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	protected T doInBackground(String... params) {
		T parsed = null;
		
		if(params.length > 0){
			mCountDownTimeout.start();
			String url = params[0];
			if(url != null){
				Uri requestUri;
				requestUri = Uri.parse(url);
				Uri.Builder builder = requestUri.buildUpon();
				mHttpGet = new HttpGet(builder.build().toString());
				String serverResponse = UtilNetworking.getJsonDataAsStringViaHttpGet(builder.build().toString(), mHttpGet, mContext.get());
				mCountDownTimeout.cancel();
				// parserData receives whatever the networking call returned, and a null result
				// from it makes onPostExecute report onError.
				parsed = parserData(serverResponse);
			}
		}
		
		return parsed;
	}
 
	@Override
	public void onPostExecute(T result) {
		// A task cancelled by the timeout has already called onTimeout, so nothing more is
		// reported here.
		if(!isCancelled()){
			if(result != null){
				if(mListener != null)
					mListener.onSuccess(result);
			} else {
				if(mListener != null)
					mListener.onError();
			}
		}
	}
	
	/**
	 * Turns the raw response into T on the background thread; returning null signals failure to
	 * the listener.
	 */
	protected abstract T parserData(String serverResponse);	
	
	/**
	 * Executes the task on the thread pool executor when available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void executeAsyncTask(String... params){
		// Execute AsyncTask
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			this.execute(params);
	}
	
	/**
	 * Null once the context has been garbage collected, so subclasses must check it before use.
	 */
	protected Context getContext(){
		return mContext == null ? null : mContext.get();
	}

	public interface RequestListener<T> {
		
		void onSuccess(T response);

		void onError();

		void onTimeout();

	}
}
