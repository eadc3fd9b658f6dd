package br.com.obnelia.tools.omniture;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.RequestHelper;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.omniture.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the base URL, timeout and default parameters shared by every track, and keeps the tasks
 * still running so they can be cancelled together.
 */
public abstract class BaseOmnitureManager {
	private static final String LOG_TAG = "omniture";

	/**
	 * Default timeout being used by Omnitures
	 */
	public static final int TIMEOUT_DEFAULT = 30 * 1000;

	private String mBaseURL;
	int mTimeout = TIMEOUT_DEFAULT;
	/**
	 * Copy-on-write so cancelAllRequests can iterate while tasks remove themselves from the main
	 * thread on completion.
	 */
	final CopyOnWriteArrayList<OmnitureTask> mRequestTasks = new CopyOnWriteArrayList<OmnitureTask>();

	public abstract void init(Activity activity, String baseURL, String applicationVersion,
			boolean isTablet);

	/**
	 * Hash Map that is used in generation of Omniture URLs
	 */
	private HashMap<String, String> mDefaultParameters = new HashMap<String, String>();

	protected BaseOmnitureManager() {
		// do nothing
	}

	/**
	 * Cancel all sent Omnitures
	 */
	public void cancelAllRequests() {
		// Tasks are added in onPreExecute, so a task only queued and not yet started is not
		// cancelled here.
		for (OmnitureTask task : mRequestTasks) {
			task.cancel(true);
		}
	}

	/**
	 * @return the base URL used for generating Omniture URLs
	 */
	protected String getBaseURL() {
		return mBaseURL;
	}

	/**
	 * Get the Default Parameters that are added in every Omniture generation
	 * 
	 * @return the default parameters
	 */
	protected HashMap<String, String> getDefaultParameters() {
		return mDefaultParameters;
	}

	/**
	 * @param track
	 *            a track
	 * @return an URL for a given track
	 */
	public String getOmnitureURL(BaseOmnitureTrack track) {
		String url = null;

		// Returns null when there is no base URL or track; note that the defaults are merged into
		// the track as a side effect.
		if (Utils.isStringNotEmpty(mBaseURL) && track != null) {
			track.mergeParameters(mDefaultParameters);
			url = track.getURL(mBaseURL);
		}

		return url;
	}

	/**
	 * Gets the value of a parameter, given its name
	 * 
	 * @param parameterName
	 *            the name of the parameter
	 * @return Returns null if the parameter was not found. Returns the value of
	 *         the parameter as a string otherwise
	 */
	public String getParameter(String parameterName) {
		// Also returns null for an empty name or when the map was replaced with null.
		return mDefaultParameters != null && Utils.isStringNotEmpty(parameterName)
				&& mDefaultParameters.containsKey(parameterName) ? mDefaultParameters
				.get(parameterName) : null;
	}

	/**
	 * @return the current timeout value
	 */
	protected int getTimeout() {
		return mTimeout;
	}

	/**
	 * Sends an Omniture track with the default OmnitureBaseUrl
	 * 
	 * @param track
	 */
	public void sendOmniture(BaseOmnitureTrack track) {
		// Only this overload logs on bad input; the two-argument overload ignores it silently.
		if (track != null && Utils.isStringNotEmpty(mBaseURL)) {
			sendOmniture(mBaseURL, track);
		} else {
			Log.e(LOG_TAG, "Invalid baseURL or track, omniture was not sent");
		}
	}

	/**
	 * Sends an Omniture track with a specific base URL
	 * 
	 * @param baseUrl
	 *            the base URL
	 * @param track
	 */
	public void sendOmniture(String baseUrl, BaseOmnitureTrack track) {
		if (Utils.isStringNotEmpty(baseUrl) && track != null) {
			// Defaults are merged into the track, overwriting any track parameter with the same
			// name.
			track.mergeParameters(mDefaultParameters);
			String url = track.getURL(baseUrl);
			// From Honeycomb on, plain execute runs tasks one at a time, so the pool executor lets
			// several requests run in parallel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new OmnitureTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				new OmnitureTask(this).execute(url);
			}
		}
	}

	/**
	 * @param baseURL
	 *            setter for basic url used for generating Omniture URLs
	 */
	protected void setBaseURL(String baseURL) {
		this.mBaseURL = baseURL;
	}

	/**
	 * Replaces the parameters added in every Omniture generation
	 */
	protected void setDefaultParameters(HashMap<String, String> defaultParameters) {
		// The map is kept by reference, so later changes by the caller show up in every URL; a
		// null map turns setParameter and getParameter into no-ops.
		this.mDefaultParameters = defaultParameters;
	}

	/**
	 * Sets a default parameter; ignored if the name or the value is empty
	 */
	public void setParameter(String parameterName, String parameterValue) {
		if (mDefaultParameters != null && Utils.isStringNotEmpty(parameterName)
				&& Utils.isStringNotEmpty(parameterValue)) {
			mDefaultParameters.put(parameterName, parameterValue);
		}
	}

	/**
	 * Sets the timeout for the Omnitures. The units are milliseconds
	 * 
	 * @param timeout
	 *            the timeout for the network calls
	 */
	protected void setTimeout(int timeout) {
		// The value is read by each task when it runs, so a change also affects tasks already
		// queued.
		this.mTimeout = timeout;
	}

	/**
	 * Sends one GET to the URL in params[0] and keeps the manager's task list in step with its own
	 * lifetime.
	 */
	static class OmnitureTask extends AsyncTask<String, Void, Boolean> {
		final BaseOmnitureManager mManager;

		OmnitureTask(BaseOmnitureManager manager) {
			super();
			mManager = manager;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The response body is ignored; the result only says whether the request completed
			// without an exception.
			boolean isSent = true;
			String url = params[0];
			try {
				RequestHelper requestHelper = new RequestHelper();
				requestHelper.createRequest(RequestType.GET, null, null, url, null);
				// The timeout is read now, not when the task was created.
				requestHelper.executeRequest(mManager.mTimeout);
			} catch (CommunicationException e) {
				isSent = false;
				Log.e(LOG_TAG, "Error requesting Omniture", e);
			} catch (Exception e) {
				isSent = false;
				Log.e(LOG_TAG, "An unexpected error occurs when processing Omniture: " + url, e);
			}

			return isSent;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Removing on cancel as well as on completion keeps cancelled tasks out of the list.
			mManager.mRequestTasks.remove(this);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mManager.mRequestTasks.remove(this);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the task is tracked only once it
			// has actually started.
			mManager.mRequestTasks.add(this);
		}
	}
}
