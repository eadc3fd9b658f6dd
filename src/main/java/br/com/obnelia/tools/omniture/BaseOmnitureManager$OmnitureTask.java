package br.com.obnelia.tools.omniture;

import android.os.AsyncTask;
import android.util.Log;

import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.RequestHelper;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;

/**
 * Sends one GET to the URL in params[0] and keeps the manager's task list in step with its own
 * lifetime.
 */
class BaseOmnitureManager$OmnitureTask extends AsyncTask<String, Void, Boolean> {
		final BaseOmnitureManager mManager;

		BaseOmnitureManager$OmnitureTask(BaseOmnitureManager manager) {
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
				Log.e("omniture", "Error requesting Omniture", e);
			} catch (Exception e) {
				isSent = false;
				Log.e("omniture", "An unexpected error occurs when processing Omniture: " + url, e);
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
