package br.com.obnelia.eleicoes.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import br.com.obnelia.eleicoes.model.business.manager.TimeoutsManager;
import br.com.obnelia.eleicoes.utils.DeviceInfo;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.tools.communication.RequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * This class contains utils for the requests. 
 *
 */
public final class UtilsRequest {
	
	private static final int PARAMETERS_ARRAY_LENGTH = 4;

	private static final String LOG_TAG = UtilsRequest.class.getSimpleName();

	private UtilsRequest() {}

	/**
	 * Cancel an asynchronous request.
	 * If the device runs API 11 or newer it executes onExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
	 * else it executes execute().
	 * @param requestCall
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void cancelRequest(final RequestHelper requestCall) {
		
		// The cancel runs off the calling thread because RequestHelper.cancelRequest may block.
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>(){
			
			@Override
			protected Void doInBackground(Void... params) {
				// A null requestCall makes the task a no-op rather than a crash.
				if(requestCall != null){
					requestCall.cancelRequest();
				}
				return null;
			}
		};
		
		// API 11 defaults execute() to a serial executor, so the thread pool keeps this cancel
		// from queueing behind other AsyncTasks; below 11 execute() is the only choice.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			asyncTask.execute();
		}
	}
	
	/**
	 * This method sets into an array al information to be used to configure the push notifications.
	 * Items in PVR array:
	 * 1- Platform version from the device (ANDROID)
	 * 2- App version from the device
	 * 3- Display density from thedevice
	 * 4- String to represent this project TAG in the push mechanism
	 * @return values
	 */
	public static String[] getPVRArrayToSend(){
		
		// Four slots: platform, app version, display density and project tag, in that order.
		String[] values = new String [PARAMETERS_ARRAY_LENGTH] ;
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		
		// When DeviceInfo has no instance the array is still returned, with all four slots null.
		if(deviceInfo != null){
			values[0] = deviceInfo.getAppPlatform();
			values[1] = deviceInfo.getAppVersion();
			values[2] = deviceInfo.getDisplayDensity();
			values[3] = "uol-eleicoes";
		}
		
		return values;
	}
	
	/**
	 * This method returns the URL to register the device with the given token on the push server.
	 * @param context
	 * @param token
	 * @param useTags
	 * @return pushUrl
	 */
	public static String getPushUrl(Context context, String token, boolean useTags){
		final String TOKEN = "[TOKEN]";
		final String TAGS = "[TAGS]";

		String pushUrl =  UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, "URL_PUSH_REGISTER");

		/*
		 * [add_id] = the value which identifies our application ID into the push server.
		 * [platform] = the value from Android OS platform on push server.
		 */
		pushUrl = pushUrl.replace("[add_id]", "11");
		pushUrl = pushUrl.replace("[platform]", "2");

		// The [TAGS] placeholder is always replaced, with either the project tag or the literal
		// "EMPTY_TAG".
		if(useTags){
			pushUrl = pushUrl.replace(TAGS, "ele_eleicoes");
		}else{
			pushUrl = pushUrl.replace(TAGS, "EMPTY_TAG");
		}

		// token is passed to String.replace, so a null token throws NullPointerException.
		pushUrl = pushUrl.replace(TOKEN, token);

		return pushUrl;
	}

	/**
	 * Request a String from a specific url
	 * @param url
	 * @return
	 */
	public static String requestString(String url, Context context){

		String returnString = null;
		// The small timeout is in seconds with 10 as its default; for example, 10 becomes 10000 ms
		// for both connect and read.
		int timeoutConnection = TimeoutsManager.getSmallTimeout(context, 10)*1000;
		BasicHttpParams httpParameters = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);

		HttpClient client = new DefaultHttpClient(httpParameters);

		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);

			// Any status other than 200 yields null, the same as a failed request.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();

				// toString() decodes the body with the platform default charset.
				returnString = out.toString();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "Erro baixando dados do push.", e);
		} catch (IllegalArgumentException e) {
			Log.e(LOG_TAG, "Erro baixando dados do push.", e);
		} finally {
			// Each call creates its own client, so it is shut down here on success and failure.
			client.getConnectionManager().shutdown();
		}

		return returnString;

	}
}
