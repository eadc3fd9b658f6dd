/*
 * Loads the blog list for BlogListFragment in the background and reports its state through the
 * fragment's flags. onPreExecute marks loading, run fetches the list from the URL held in remote
 * config and keeps the valid entries, onError marks a failure, and onPostExecute hands the sorted
 * items to the fragment's adapter and clears both flags. Every callback ends with updateEmptyArea,
 * so the fragment's error and loading views follow the task.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.app.Activity;

import br.com.obnelia.eleicoes.controller.task.SingleTask;
import br.com.obnelia.eleicoes.enums.HeaderType;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItemList;
import br.com.obnelia.eleicoes.model.business.manager.ListBlogManager;
import br.com.obnelia.eleicoes.utils.StringComparator;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.util.ArrayList;
import java.util.Collections;

class BlogListItemsLoader extends SingleTask {

    final BlogListFragment fragment;
    ArrayList<GsonBlogItem> mItems = null;

    public BlogListItemsLoader(BlogListFragment fragment){
        this.fragment = fragment;
        mItems = new ArrayList<GsonBlogItem>();
    }

    /**
     * Skipped while the fragment is detached, and results are dropped if the task was cancelled
     * during the fetch.
     */
    private void getBasicInfo(){
        if (fragment.getActivity() != null){
            String url = UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(fragment.getActivity(), "URL_BLOG_LIST");
            GsonBlogItemList list = ListBlogManager.getListBlogItemGsonData(fragment.getActivity(), url, false);
            if (!hasCancelled()) {
                mItems.addAll(ListBlogManager.removeInvalidResults(list));
            }
        }
    }

    @Override
    public void run() {
        try {
            getBasicInfo();
        } catch (Exception e) {
            // Any exception from the fetch becomes an error state on the fragment rather than
            // escaping the task.
            this.onError(e);
        }
    }

    @Override
    public void onPostExecute() {
        if(!hasCancelled()) {
            Activity activity = fragment.getActivity();
            // The fragment may already be detached when loading finishes
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (fragment.mBlogListAdapter != null) {
                            // An empty result leaves the adapter untouched, so updateEmptyArea
                            // then shows the error view because the count is 0.
                            if(mItems != null && !mItems.isEmpty()){
                                Collections.sort(mItems, new StringComparator());
                                fragment.mBlogListAdapter.setHeader(HeaderType.BLOGS);
                                fragment.mBlogListAdapter.setItems(mItems);
                            }
                        }
                    }
                });
            }
            fragment.mIsDataBeingLoaded.set(false);
            fragment.mHasError.set(false);
            // The item runnable is posted first, so this second post to the UI thread sees the new
            // adapter count.
            fragment.updateEmptyArea();
        }
    }

    @Override
    public void onPreExecute() {
        fragment.mHasError.set(false);
        fragment.mIsDataBeingLoaded.set(true);
        fragment.updateEmptyArea();
    }

    @Override
    public void onError(Exception e) {
        fragment.mIsDataBeingLoaded.set(false);
        fragment.mHasError.set(true);
        fragment.updateEmptyArea();
    }

    @Override
    public void onCancel() {
    }
}
