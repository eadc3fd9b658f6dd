/*
 * Fetches a blog feed off the main thread and turns it into Entry objects for a listener.
 * doInBackground builds the request URL from the feed URL and downloads the JSON.
 * BlogDetailsManager then parses it into BlogDetailsItem objects, and the title, web URL and a
 * rebuilt mobile URL are copied into each Entry. Every failure path returns null, and
 * onPostExecute passes the result to the listener whether or not it is null.
 */
package br.com.obnelia.eleicoes.controller.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.obnelia.eleicoes.model.bean.BlogDetailsItem;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.business.manager.BlogDetailsManager;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogsDetailsTask extends AsyncTask<Void, Void, List<Entry>> {

    private static final String LOG_TAG = BlogsDetailsTask.class.getSimpleName();
    private WeakReference<Context> mContext;
    private String mFeedUrl = null;
    private BlogDetailsTaskListener mListener;

    public BlogsDetailsTask(String feedUrl, Context context, BlogDetailsTaskListener listener) {
        mFeedUrl = feedUrl;
        mContext = new WeakReference<Context>(context);
        mListener = listener;
    }

    @Override
    protected List<Entry> doInBackground(Void... voids) {
        // Read once here and may be null if the context was collected; the loop reads the
        // reference again for each item.
        Context context = mContext.get();
        String blogDetailsUlr = UtilNetworking.constructRequestUrl(mFeedUrl, null, true, context);

        if (UtilString.isStringNotEmpty(blogDetailsUlr)) {
            List<Entry> result = null;
            try {
                String jsonAsString = UtilNetworking.getJsonDataAsStringViaHttpGet(blogDetailsUlr, context);
                if (jsonAsString == null) {
                    return null;
                }

                JSONObject blogItem = BlogDetailsManager.getBlogDetailsItemJsonData(jsonAsString);
                // Starts as an empty list, so a null blogItem falls through to the empty check
                // below and returns null.
                List<BlogDetailsItem> listBlogDetail = new ArrayList<BlogDetailsItem>();
                if (blogItem != null) {
                    listBlogDetail = BlogDetailsManager.parseListView(blogItem);
                }

                if ((listBlogDetail == null) || listBlogDetail.isEmpty()) {
                    return null;
                }

                result = new ArrayList<Entry>();
                for (BlogDetailsItem item : listBlogDetail) {
                    Entry blog = new Entry();
                    // The mobile URL is rebuilt as a news request URL rather than copied from the
                    // item.
                    blog.setMobileUrl(UtilNetworking.constructNewsRequestUrl(item.getMobileURL(), mContext.get()));
                    blog.setTitle(item.getTitle());
                    blog.setWebUrl(item.getWebURL());
                    result.add(blog);
                }
            } catch (IllegalStateException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
            // On a failure while building the entries, those built so far are returned
            return result;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Entry> result) {
        // The listener is called without a null check, so the constructor must be given one.
        mListener.onTaskPostExecute(result);
        super.onPostExecute(result);
    }

    public interface BlogDetailsTaskListener {

        void onTaskPostExecute(List<Entry> result);

    }

}
