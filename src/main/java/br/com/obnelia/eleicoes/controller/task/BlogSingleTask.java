/*
 * Loads the blog list as one step of a task sequence. run fetches the list from the configured
 * URL_BLOG_LIST address, filters it through ListBlogManager.removeInvalidResults and stores it for
 * getBlogsItemList. A missing or empty list marks the task as failed through the shared hasError
 * flag, and an exception does the same via onError. Callers therefore check hasError before
 * reading the list.
 */
package br.com.obnelia.eleicoes.controller.task;

import android.content.Context;

import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.model.business.manager.ListBlogManager;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.lang.ref.WeakReference;
import java.util.List;

public class BlogSingleTask extends SequenceTask {

	private List<GsonBlogItem> mBlogsItemList = null;
	private WeakReference<Context> mContext;
	/**
	 * Passed to ListBlogManager with the request; it stays false unless the three-argument
	 * constructor sets it.
	 */
	private boolean mLimitRequest = false;

	public BlogSingleTask(Context context) {
		super();
		mContext = new WeakReference<Context>(context);
	}
	
    public BlogSingleTask(Context context, TaskSequenceLoader taskSequenceLoader) {
        super();
        mContext = new WeakReference<Context>(context);
        this.setTaskSequenceLoader(taskSequenceLoader);
    }

    public BlogSingleTask(Context context, TaskSequenceLoader taskSequenceLoader, boolean limitRequest) {
        super();
        mContext = new WeakReference<Context>(context);
        this.setTaskSequenceLoader(taskSequenceLoader);
        mLimitRequest = limitRequest;
    }

	/**
	 * Requests the list of blogs and keeps only the valid results.
	 */
	private void getItems() {
		String url = "";
		Context context = null;

		if (mContext != null) {
			// May be null if the context was collected; it is passed on as is to the URL lookup
			// and the manager.
			context = mContext.get();

			url = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, "URL_BLOG_LIST");
			mBlogsItemList = ListBlogManager.removeInvalidResults(ListBlogManager.getListBlogItemGsonData(context, url,  mLimitRequest));
		}
	}

	/**
	 * Gets the list of blogs
	 * 
	 * @return the list of the blogs
	 */
	public List<GsonBlogItem> getBlogsItemList() {
		return mBlogsItemList;
	}

	@Override
	public void run() {
		try {
			this.getItems();
			// An empty list counts as an error just like null, so a response whose items are all
			// filtered out also fails.
			this.getHasError().set(mBlogsItemList == null || mBlogsItemList.size() == 0);
		} catch (Exception e) {
			this.onError(e);
		}
    }

}
