/*
 * Home-screen panel that shows a capped number of blogs, reusing BlogListFragment's item click
 * handling but with its own layout, list and adapter. Loading is driven from outside.
 * getTaskLoader builds a BlogsHomeItemsLoader bound to a TaskSequenceLoader, and getUpdateUI
 * returns two runnables. The first shows the panel with only its progress bar. The second reads
 * mItems, which BlogsHomeItemsLoader fills on completion, then fills the adapter, sizes the list
 * and tells the load listener whether the panel should show.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.BlogListAdapter;
import br.com.obnelia.eleicoes.controller.task.SequenceTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.utils.UtilAnimation;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.eleicoes.view.activity.BlogListActivity;
import br.com.obnelia.eleicoes.view.components.singleclick.SingleClickListener;
import br.com.obnelia.eleicoes.view.components.uolbutton.UOLButton;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fragment to show blogs panel
 */
public class BlogsHomeFragment extends BlogListFragment {
    final static String LOG_TAG = BlogsHomeFragment.class.getSimpleName();
    /**
     * These fields hide the same-named fields of BlogListFragment. Code that holds the fragment as
     * a BlogListFragment, such as BlogListItemsLoader, reads and writes the parent's copies.
     */
    List<GsonBlogItem> mItems = null;
    /**
     * Captured in onCreateView, so getTaskLoader must not be called before the view is created.
     */
    private WeakReference<Activity> mActivity = null;
    private ProgressBar mLoading = null;
    BlogsPanelLoadListener mLoadListener = null;
    private RelativeLayout mContainerLayout = null;
    LinearLayout mFragmentLayout = null;
    private UOLButton mBtnMoreBlogs = null;
    private ListView mListView = null;
    BlogListAdapter mBlogListAdapter = null;
    RelativeLayout mBtnMoreBlogsContainer = null;

    /**
     * Receives true after a successful load and false on error or when the configured blog count
     * is 0 or less.
     */
    public interface BlogsPanelLoadListener {
        void onBlogsPanelDataLoaded(boolean isToShow);
    }

    /**
     * Each lookup checks the view type, so a missing or differently typed view leaves its field
     * null, and later code null-checks every field. mBlogListAdapter must already exist when this
     * runs.
     */
    private void mappingComponents(View root){
        View view = root.findViewById(R.id.homeblogs_id);
        if(view != null && view instanceof RelativeLayout){
            mContainerLayout = (RelativeLayout) view;
        }
        view = root.findViewById(R.id.blogs_fragment_container);
        if(view != null && view instanceof LinearLayout){
            mFragmentLayout = (LinearLayout) view;
        }
        view = root.findViewById(R.id.blogs_fragment_home);
        if(view != null && view instanceof ListView){
            mListView = (ListView) view;
            mListView.setAdapter(mBlogListAdapter);
            mListView.setOnItemClickListener(getBlogSelectListener());
        }
        view = root.findViewById(R.id.btn_see_more_blogs);
        if(view != null && view instanceof UOLButton){
            mBtnMoreBlogs = (UOLButton) view;
            mBtnMoreBlogs.setOnClickListener(mOnClickMoreBlogs);
        }
        view = root.findViewById(R.id.btn_see_more_blogs_container);
        if(view != null && view instanceof RelativeLayout){
            mBtnMoreBlogsContainer = (RelativeLayout) view;
        }
        view = root.findViewById(R.id.blogs_progress_wheel);
        if(view != null && view instanceof ProgressBar){
            mLoading = (ProgressBar) view;
        }
    }

    /**
     * Height is the item minimal height times the smaller of numOfItems and the configured
     * maximum. For example, an 80px item, a maximum of 5 and 8 items give 400px. While detached,
     * sizeItem stays 0 and the height is left unchanged.
     */
    final void resizeListView(int numOfItems){
        if(mListView != null) {
            Context activity = getActivity();
            int maxItems = 5;
            int sizeItem = 0;
            if(activity != null){
                maxItems = UOLSingleton.getInstance().getRemoteConfig().getAppEleicoesConfig().getHomeBlogs();
                if (activity.getResources() != null)
                    sizeItem = (int) activity.getResources().getDimension(R.dimen.blogs_panel_item_minimal_height);
            }
            int sizeListView = sizeItem * ((numOfItems >= maxItems) ? maxItems : numOfItems);
            if (sizeListView > 0) {
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                if (params != null) {
                    params.height = sizeListView;
                    mListView.invalidate();
                }
            }
        }
    }

    /**
     * The more-blogs container is always hidden here whatever the arguments. The second update
     * runnable shows it again when more items exist than fit.
     */
    final void setComponentsVisibility(int listViewVisibility, int fragmentLayoutVisibility, int containerLayoutVisibility, int progressBarVisibility){
        if(mListView != null)
            mListView.setVisibility(listViewVisibility);
        if(mFragmentLayout != null)
            mFragmentLayout.setVisibility(fragmentLayoutVisibility);
        if(mContainerLayout != null)
            mContainerLayout.setVisibility(containerLayoutVisibility);
        if(mLoading != null)
            mLoading.setVisibility(progressBarVisibility);
        if(mBtnMoreBlogsContainer != null)
            mBtnMoreBlogsContainer.setVisibility(View.GONE);
    }

    private final View.OnClickListener mOnClickMoreBlogs = new SingleClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent detailsActivity = new Intent(getActivity(), BlogListActivity.class);
            // Brings an existing BlogListActivity forward instead of stacking a new one.
            detailsActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(detailsActivity);
            getActivity().overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
        }
    });

    public SequenceTask getTaskLoader(TaskSequenceLoader loader){
        // The activity is held weakly, so the task may receive null if the activity has been
        // collected.
        return new BlogsHomeItemsLoader(this, mActivity.get(), loader);
    }

    public Runnable[] getUpdateUI(final SequenceTask task){
        return new Runnable[]{new Runnable() {
            @Override
            public void run() {
                // Without a task the panel is hidden entirely. Otherwise only the container and
                // the spinner are shown while loading.
                try{
                    boolean IsToHide = false;
                    if(task != null){
                        setComponentsVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                    } else
                        IsToHide = true;
                    if(IsToHide){
                        setComponentsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } catch(Exception exception){
                    Log.e(LOG_TAG, "Excessao de problema de concorrencia.", exception);
                }
            }
        }, new Runnable() {

            @Override
            public void run() {
                // Stays true when there is no task or the task failed, and the panel is then
                // hidden.
                boolean IsToHide = true;
                if(task != null){
                    if(!task.hasError()) {
                        if (mLoadListener != null)
                            mLoadListener.onBlogsPanelDataLoaded(true);
                        setComponentsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                        if (mBlogListAdapter != null && mItems != null){
                            int numOfblogs = 5;
                            if(getActivity() != null){
                                numOfblogs = UOLSingleton.getInstance().getRemoteConfig().getAppEleicoesConfig().getHomeBlogs();
                            }
                            if(numOfblogs <= 0){
                                if (mLoadListener != null)
                                    mLoadListener.onBlogsPanelDataLoaded(false);
                            } else {
                                mBlogListAdapter.clear();
                                // With a configured count of 5 and 8 items, the first 5 are shown
                                // and the more-blogs button appears. With 3 items, all of them are
                                // shown and the button stays hidden.
                                if(numOfblogs <= mItems.size()) {
                                    List<GsonBlogItem> items = mItems.subList(0, numOfblogs);
                                    mBlogListAdapter.setItems(items);
                                } else {
                                    mBlogListAdapter.setItems(mItems);
                                }
                                mBlogListAdapter.notifyDataSetChanged();
                                if (mBtnMoreBlogsContainer != null) {
                                    if (numOfblogs >= mItems.size()){
                                        mBtnMoreBlogsContainer.setVisibility(View.GONE);
                                    } else {
                                        mBtnMoreBlogsContainer.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Passes the full item count, and resizeListView caps it at the
                                // configured maximum.
                                resizeListView(mItems.size());
                            }
                        }
                        // The fade-in runs on every successful load, even when the adapter or
                        // mItems is null.
                        UtilAnimation utilAnimation = new UtilAnimation();
                        utilAnimation.startAnimation(getActivity(), mFragmentLayout, R.anim.fade_in_short);
                        IsToHide = false;
                    } else {
                        if (mLoadListener != null)
                            mLoadListener.onBlogsPanelDataLoaded(false);
                    }
                }
                if(IsToHide){
                    setComponentsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }
        }};
    }

    public void hide(){
        setComponentsVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /* Set the fragment layout */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call inflates and discards its own layout, fills the parent's hidden fields
        // and starts a BlogListItemsLoader on them.
        super.onCreateView(inflater, container, savedInstanceState);

        // Created after the parent call so that mappingComponents binds this adapter, not the
        // parent's, to the panel list.
        mBlogListAdapter = new BlogListAdapter(getActivity(), true);
        mActivity = new WeakReference<Activity>(getActivity());
    	View root = inflater.inflate(R.layout.fragment_blogs_panel, container, false);
    	if (root != null) {
            mappingComponents(root);
    	}
        return root;
    }

    /**
     * The panel lives on the home screen, which keeps its own title.
     */
    @Override
    protected void updateActionBar() {
    }

    public void setLoadListener(BlogsPanelLoadListener listener){
        mLoadListener = listener;
    }
}
