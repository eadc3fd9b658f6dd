/*
 * Shows a list of blogs that a BlogListItemsLoader fetches in the background, started through a
 * SingleTaskExecutor each time the view is created. The loader writes two atomic flags,
 * mIsDataBeingLoaded and mHasError, and calls updateEmptyArea, which reads them together with the
 * adapter's item count to switch the error and loading views. Tapping an item opens
 * ArticleDetailsActivity with the blog's title and feed URL. On each resume, init sets the action
 * bar title.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.BlogListAdapter;
import br.com.obnelia.eleicoes.controller.task.SingleTaskExecutor;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.components.singleclick.SingleClickListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class BlogListFragment extends Fragment {
    final static String LOG_TAG = BlogListFragment.class.getSimpleName();
    BlogListAdapter mBlogListAdapter = null;
    private ListView mListView = null;
    final AtomicBoolean mIsDataBeingLoaded = new AtomicBoolean();
    View mErrorView = null;
    View mLoadingPageView = null;
    final AtomicBoolean mHasError = new AtomicBoolean();

    /**
     * Posts to the UI thread because the loader calls this from its callbacks, and does nothing
     * once the fragment is detached. The checks run in priority order: error, then loading (hides
     * only the error view and leaves the loading view as it is), then an empty adapter, then the
     * default of hiding both. For example, with no error, loading finished and 0 items, the error
     * view is shown and the loading view is hidden.
     */
    final void updateEmptyArea(){
        final Activity activity = this.getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both views come from onCreateView, so calls made before inflation change
                    // nothing.
                    if(mErrorView != null && mLoadingPageView != null){
                        if(mHasError.get()){
                            mErrorView.setVisibility(View.VISIBLE);
                            mLoadingPageView.setVisibility(View.GONE);
                            return;
                        } else if(mIsDataBeingLoaded.get()){
                            mErrorView.setVisibility(View.GONE);
                            return;
                        } else if(mBlogListAdapter != null && mBlogListAdapter.getCount() == 0){
                            mErrorView.setVisibility(View.VISIBLE);
                            mLoadingPageView.setVisibility(View.GONE);
                            return;
                        }
                        mErrorView.setVisibility(View.GONE);
                        mLoadingPageView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Casts the item at the clicked position, so the adapter bound to the list must hold a
     * GsonBlogItem at every position.
     */
    private final AdapterView.OnItemClickListener mBlogSelectListener = new SingleClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            openBlogDetailsActivity((GsonBlogItem) adapterView.getItemAtPosition(position));
        }
    });
    /**
     * Exposed so BlogsHomeFragment can attach the same handler to its own list.
     */
    public AdapterView.OnItemClickListener getBlogSelectListener() { return mBlogSelectListener; }

    private final SingleTaskExecutor mSingleTaskExecutor = new SingleTaskExecutor();

    protected void init() {
        updateActionBar();
    }

    /* Set the fragment layout */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View root = inflater.inflate(R.layout.fragment_eleicoes_blog_list, container, false);
    	if (root != null) {
            mLoadingPageView = root.findViewById(R.id.loaderContainer);
            mErrorView = root.findViewById(R.id.errorContainer);
            mListView = (ListView) root.findViewById(R.id.home_blog_list);
            // The adapter is created before the loader starts, so the loader's onPostExecute finds
            // it non-null.
            mBlogListAdapter = new BlogListAdapter(getActivity(), false);
            if (mListView != null) {
            	mListView.setOnItemClickListener(mBlogSelectListener);
            	mListView.setAdapter(mBlogListAdapter);
            }
            // Starts loading even if the list view is missing, and does so on every onCreateView
            // call.
            mSingleTaskExecutor.runTask(new BlogListItemsLoader(this));
    	}
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    protected void openBlogDetailsActivity(GsonBlogItem item) {
        if(item != null){
            String feedURL = item.getFeedURL();
            String defaultTitle = this.getResources().getString(R.string.title_activity_eleicoes_blogs);
            String title = defaultTitle;
            // Falls back to the screen's default title when the item title is null or empty.
            if(item.getTitle() != null && UtilString.isStringNotEmpty(item.getTitle().toString()))
                title = item.getTitle().toString();
            Intent detailsActivity = new Intent(getActivity(), ArticleDetailsActivity.class);
            detailsActivity.putExtra("itemType", ItemType.BLOG);
            detailsActivity.putExtra("title", title);
            detailsActivity.putExtra("feedUrl", feedURL);
            startActivity(detailsActivity);
            getActivity().overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
        }
    }

    protected void updateActionBar() {
        // The cast requires the host activity to be an ActionBarBaseActivity.
        ActionBarBaseActivity activity = (ActionBarBaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(this.getResources().getString(R.string.eleicoes_blog_list_title));
        }
    }
}
