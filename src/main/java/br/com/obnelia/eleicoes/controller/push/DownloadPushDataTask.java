/*
 * Downloads push content on a background thread and parses it as JSON into a PushBean, then hands
 * the bean to the listener on the main thread in onPostExecute. The context is held only through a
 * weak reference, and the listener gets null when parsing throws.
 */
package br.com.obnelia.eleicoes.controller.push;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.obnelia.eleicoes.controller.UtilsRequest;
import br.com.obnelia.eleicoes.model.bean.gson.PushBean;
import br.com.obnelia.eleicoes.utils.UtilGson;

import java.lang.ref.WeakReference;

public class DownloadPushDataTask extends AsyncTask<String, Object, PushBean> {

	private PushTaskListener mListener;
	
	/**
     * Debug tag.
     */
    private static final String LOG_TAG = DownloadPushDataTask.class.getSimpleName();
    
    /**
     * Current context reference {@link WeakReference}.
     */
    private WeakReference<Context> mContext;
    
    
    public DownloadPushDataTask(final Context context, PushTaskListener listener) {
    	mContext = new WeakReference<>(context);
    	mListener = listener;
    }
    
	@Override
	protected PushBean doInBackground(String... params) {
		PushBean bean = null;
		
		// Only the first execute parameter is read, as the address to request.
		String pushContent = UtilsRequest.requestString(params[0], mContext.get());
		
		// Any exception from parsing is logged and swallowed, so bean stays null and the task
		// still completes normally.
		try {
			bean = UtilGson.fromJson(pushContent, PushBean.class, false);
		} 
		catch(Exception e) {
			Log.e(LOG_TAG, "Erro no parser dos dados do push.", e);
		}
		
		return bean;
	}
	
    @Override
    protected void onPostExecute(PushBean result) {
        // With no listener the downloaded result is simply dropped.
        if (mListener != null) {
            mListener.onPushDataReceived(result);
        }
        // Default method execution.
        super.onPostExecute(result);
    }
	
	public interface PushTaskListener {

        /**
         * Called after the push data is downloaded from the response push id.
         */
        void onPushDataReceived(PushBean pushBean);
    }
}
