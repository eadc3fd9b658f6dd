/*
 * Shows a carousel of highlight items in a ViewPager with a page indicator and a progress bar, and
 * supplies the pieces a task sequence loader needs to fill it. onCreateView must run first: it
 * inflates the layout, creates the adapter, links the indicator and stores the activity reference
 * that both the loading task and the animation use. getTaskLoader returns a task that fills
 * mItems, while getUpdateUI returns a pair of runnables, the first showing the spinner and the
 * second either handing the loaded items to the pager or hiding the carousel. The listener and
 * isFragmentVisible report the outcome of the last completed load.
 */
package br.com.obnelia.eleicoes.view.components.carousel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.NewsCarouselAdapter;
import br.com.obnelia.eleicoes.controller.task.SequenceTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;

import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * NewsCarouselFragment is responsible for creating, managing and updating the news carousel panel.
 */
public class NewsCarouselFragment extends Fragment {

    /**
     * Tag for the log lines written when a view or indicator call in the update runnables throws.
     */
    static final String LOG_TAG = NewsCarouselFragment.class.getSimpleName();

    /**
     * Both pager and indicator are reset to this first page after each successful load.
     */
    private static final int DEFAULT_PAGE_VALUE = 0;

    /**
     * Weak reference to the hosting activity
     */
    WeakReference<Activity> mActivity = null;
    /**
     * All view fields stay null until onCreateView, so the visibility, animation and hide methods
     * must not run before it.
     */
    ViewPager mPager = null;

    /**
     * Filled by the loading task and handed to the adapter on success; a null or empty list counts
     * as a failed load.
     */
    ArrayList<ListViewItem> mItems = null;

    /**
     * Indicate if the Fragment is visible
     */
    boolean mIsVisible = false;

    /**
     * Notified when the loading of the items has finished
     */
    HighlightPanelLoadListener mLoadListener = null;
    /**
     * Always a NewsCarouselAdapter created in onCreateView, which is why the loaded runnable can
     * cast it.
     */
    PagerAdapter mAdapter = null;
    CirclePageIndicator mIndicator = null;
    private ProgressBar mLoading = null;

    /**
     * Configures default layout values
     */
    final void configureCircleIndicatorStyle(){
        // getResources throws IllegalStateException when the fragment is not attached to an
        // activity; the loaded runnable catches that and logs it.
        mIndicator.setBackgroundColor(getResources().getColor(R.color.home_highlights_phone_page_indicator_background));
        mIndicator.setFillColor(getResources().getColor(R.color.home_highlights_phone_page_indicator_fill));
        mIndicator.setStrokeColor(getResources().getColor(R.color.home_highlights_phone_page_indicator_stroke));
        mIndicator.setPageColor(getResources().getColor(R.color.home_highlights_phone_page_indicator_page));
    }


    /**
     * Play an animation when showing the Fragment
     * @param anmationId animation resource identifier
     */
    final void runAnimation(int anmationId){
        // The same animation instance is started on both views so they move together; the activity
        // reference must still be reachable.
        Animation anim = AnimationUtils.loadAnimation(mActivity.get(), anmationId);
        mPager.startAnimation(anim);
        mIndicator.startAnimation(anim);
    }

    /**
     * Set current visibility to the View Fragment components
     * @param visibility visibility of the {@link ViewPager}
     * @param visibilityForIndicator visibility of the {@link CirclePageIndicator}
     * @param visibilityForLoading visibility of the {@link ProgressBar}
     */
    final void setComponentsVisibility(int visibility,
                                       int visibilityForIndicator, int visibilityForLoading){
        mPager.setVisibility(visibility);
        mIndicator.setVisibility(visibilityForIndicator);

        mLoading.setVisibility(visibilityForLoading);
    }

    /**
     * Creates the task that loads the carousel items
     */
    public SequenceTask getTaskLoader(final TaskSequenceLoader taskSequenceLoader) {
        // The returned task resets mItems to a new empty list when constructed, fills it from the
        // highlights service and flags an error when nothing arrives.
        return new ItemsLoader(this, taskSequenceLoader);
    }

    /**
     *  User Interface runnables: one shown while loading, one after loading
     */
    public Runnable[] getUpdateUI(final SequenceTask task) {
        // Intended to run before the task: shows only the spinner and attaches the indicator to
        // the pager while both are hidden.
        Runnable loading =  new Runnable() {

            @Override
            public void run() {
                try {
                    setComponentsVisibility(View.INVISIBLE,View.INVISIBLE, View.VISIBLE);

                    // Register indicator on loading
                    if(mIndicator!=null){
                        mIndicator.setViewPager(mPager);
                    }

                } catch(IllegalStateException e)  {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        };

        Runnable loaded = new Runnable() {

            @Override
            public void run() {
                try {
                    // On error, pager and indicator end up GONE and the fragment is marked not
                    // visible; the listener is told false.
                    boolean hasError = task.hasError();
                    int visibility = View.GONE;
                    int visibilityForIndicator = View.GONE;
                    if(hasError){
                        mIsVisible = false;
                        if ( mLoadListener != null) {
                            mLoadListener.onHighlightPanelDataLoaded(false);
                        }
                    }
                    else {
                        if( mLoadListener != null) {
                            mLoadListener.onHighlightPanelDataLoaded(true);
                        }

                        configureCircleIndicatorStyle();
                        visibility = View.VISIBLE;
                        visibilityForIndicator = View.VISIBLE;
                        // Reset to page 0 before the new items arrive, so an earlier position does
                        // not survive a reload.
                        mPager.setCurrentItem(DEFAULT_PAGE_VALUE);
                        mIndicator.setCurrentItem(DEFAULT_PAGE_VALUE);

                        runAnimation(R.anim.slide_up_from_bottom);

                        // Items are given to the adapter before it is attached, then the indicator
                        // is relinked so its page count follows the new data.
                        NewsCarouselAdapter adapter = ((NewsCarouselAdapter)mAdapter);
                        adapter.setItems(mItems);
                        mPager.setAdapter(adapter);
                        mIndicator.setViewPager(mPager);
                        adapter.notifyDataSetChanged();
                        mIsVisible = true;
                    }
                    // The spinner is hidden in both outcomes.
                    setComponentsVisibility(visibility, visibilityForIndicator, View.GONE);

                    // Relinks in either outcome; an IllegalStateException from any step in this
                    // runnable is logged and ends it early, leaving the later steps undone.
                    mIndicator.setViewPager(mPager);
                } catch(IllegalStateException e)  {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        };

        // Order matters: index 0 is the loading runnable and index 1 the loaded one.
        Runnable[] result = new Runnable[2];
        result[0] = loading;
        result[1] = loaded;
        return result;
    }

    /**
     * Hides all three views but leaves mIsVisible unchanged.
     */
    public void hide() {
        setComponentsVisibility(View.GONE, View.GONE, View.GONE);
    }

    public boolean isFragmentVisible() {
        return mIsVisible;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_highlight_panel, container, false);
        mPager = (ViewPager)view.findViewById(R.id.pager);
        mAdapter =  new NewsCarouselAdapter(getActivity().getSupportFragmentManager());

        if(mAdapter!=null){
            mPager.setAdapter(mAdapter);
        }
        mIndicator = (CirclePageIndicator)view.findViewById(R.id.circle_page_indicator_intro_home);
        // Linked straight away so the indicator has a pager before any load runs.
        mIndicator.setViewPager(mPager);

        mLoading = (ProgressBar)view.findViewById(R.id.provBarGeneral);

        // Stored last; ItemsLoader and runAnimation read it, so both depend on this view having
        // been created.
        mActivity = new WeakReference<Activity>(getActivity());

        return view;

    }

    /**
     * Replaces any earlier listener; null turns notifications off, since both callbacks check for
     * it.
     */
    public void setLoadListener(HighlightPanelLoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    /**
     * Listener for load callback.<br>
     * It notifies when data have been loaded or not.
     */
    public interface HighlightPanelLoadListener {

        /**
         * Results of data loading.<br>
         * It flags whether it was loaded or not.
         *
         * @param result true if the data was loaded
         */
        void onHighlightPanelDataLoaded(boolean result);

    }
}
