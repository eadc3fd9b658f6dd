/*
 * Shows research-poll items in a pager with a circle indicator, loaded through the task-sequence
 * mechanism: the host gets an ItemsLoader from getTaskLoader and the UI steps from getUpdateUI.
 * ItemsLoader fetches JSON from a remotely configured URL, parses it with ResearchPoolManager and
 * fills mItems. The first UI step shows the progress bar; the second either shows the pager with
 * the items or hides everything, and in both cases reports the outcome to the optional load
 * listener. The UI steps and hide touch views created in onCreateView, so they need it to have
 * run.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import br.com.obnelia.eleicoes.controller.adapter.ResearchPollAdapter;
import br.com.obnelia.eleicoes.controller.task.SequenceTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.model.bean.ResearchPollBean;
import br.com.obnelia.eleicoes.model.business.manager.ResearchPoolManager;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

public class ResearchPollCarouselFragment extends Fragment {

	static final String LOG_TAG = ResearchPollCarouselFragment.class.getSimpleName();

	ViewPager mViewPager;
	PagerAdapter mHomePesquisasAdapter;
	CirclePageIndicator mCircleIndicator;
	ProgressBar mProgressBar;
	
	/**
	 * Replaced with a new list by each ItemsLoader, filled by its run and read by the second UI
	 * step.
	 */
	ArrayList<ResearchPollBean> mItems;
	
	/**
	 * Optional; told true after a successful load and false after a failed or empty one.
	 */
	ResearchPollLoadListener mLoadListener = null;
		
	private class ItemsLoader extends SequenceTask {
		
		ResearchPollCarouselFragment fragment;
		
		public ItemsLoader(ResearchPollCarouselFragment parent, final TaskSequenceLoader loader) {
			super();
			setTaskSequenceLoader(loader);
			fragment = parent;
			// A new loader empties the items at construction, before any fetch runs.
			fragment.mItems = new ArrayList<ResearchPollBean>();
		}		
		
		@Override
		public void run() {
			final FragmentActivity act = fragment.getActivity();
			
			// The endpoint comes from the remote URL config under the key
			// "URL_ELECTION_POOLS_HOME".
			final String requestUrl = UtilNetworking.constructRequestUrl(
					UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(act, "URL_ELECTION_POOLS_HOME"), 
					null, 
					true, 
					act
					);
			
			final ResearchPoolManager mgr = new ResearchPoolManager();
			
			final JSONObject json = mgr.getRemoteData(act,requestUrl); 
			
			// A null response or a cancelled task leaves the list empty, which the UI step treats
			// as failure.
			if(json != null && !hasCancelled()){
				mgr.parseRemoteData(json);
				fragment.mItems.addAll(mgr.getItems());
			}		
		}
	}
	
	final void configureCircleIndicatorStyle() {		
		// getResources throws while the fragment is detached, hence the activity check.
		if(getActivity() != null && this.getResources() != null) {
			mCircleIndicator.setBackgroundColor(this.getResources().getColor(R.color.blue_vote));
			mCircleIndicator.setFillColor(this.getResources().getColor(R.color.yellow_vote));
			mCircleIndicator.setStrokeColor(this.getResources().getColor(R.color.primary_dark_vote));
			mCircleIndicator.setPageColor(this.getResources().getColor(R.color.primary_light_vote));
		}
	}

	public SequenceTask getTaskLoader(final TaskSequenceLoader loader) {
		return new ItemsLoader(this,loader);
	}

	/**
	 * First runnable shows the progress bar, second shows the result; each swallows
	 * IllegalStateException and only logs it.
	 */
	public Runnable[] getUpdateUI(final SequenceTask task) {
		return new Runnable[]{
				
				new Runnable() {
					@Override
					public void run() {
						try{
							mViewPager.setVisibility(View.INVISIBLE);
							mCircleIndicator.setVisibility(View.INVISIBLE);
							mProgressBar.setVisibility(View.VISIBLE);
						}catch(IllegalStateException ise){
							Log.e(LOG_TAG,ise.getMessage());
						}
					}
				},
				
				new Runnable() {
					
					@Override
					public void run() {
						try{
							
							if(getActivity() != null) {
							
								// Success needs both no task error and at least one item; anything
								// else takes the hide-all branch.
								if(!task.hasError() && mItems.size() != 0){
									
									if(mLoadListener != null) {
										mLoadListener.onResearchPollDataLoaded(true);
									}
									
									configureCircleIndicatorStyle();
									
									mViewPager.setCurrentItem(0);
									mCircleIndicator.setCurrentItem(0);
									final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
									mViewPager.startAnimation(anim);
									mCircleIndicator.startAnimation(anim);
									
									((ResearchPollAdapter) mHomePesquisasAdapter).setItems(mItems);
									// Reattaching the adapter and indicator makes both pick up the
									// new items.
									mViewPager.setAdapter(mHomePesquisasAdapter);
									mCircleIndicator.setViewPager(mViewPager);
									
									//Attempt to force view update
									mHomePesquisasAdapter.notifyDataSetChanged();
									
									mViewPager.setVisibility(View.VISIBLE);
									mCircleIndicator.setVisibility(View.VISIBLE);
									mProgressBar.setVisibility(View.GONE);
								}else{
									mViewPager.setVisibility(View.GONE);
									mCircleIndicator.setVisibility(View.GONE);
									mProgressBar.setVisibility(View.GONE);
									
									if(mLoadListener != null) {
										mLoadListener.onResearchPollDataLoaded(false);
									}	
								}
							}
									
						}catch(IllegalStateException ise){
							Log.e(LOG_TAG,"Error updating UI", ise);
						}					
					}
				},
		};
	}
	
	/**
	 * Needs the views from onCreateView, since the fields are dereferenced without checks.
	 */
	public void hide(){

		mViewPager.setVisibility(View.GONE);
		mCircleIndicator.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);	
		
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View layout = inflater.inflate(R.layout.fragment_home_pesquisa, container, false);
		mViewPager = (ViewPager)layout.findViewById(R.id.view_pager);

		mProgressBar = (ProgressBar) layout.findViewById(R.id.progress_bar_home_pesquisas);
		mCircleIndicator = (CirclePageIndicator)layout.findViewById(R.id.id_indicator);
		// The adapter gets the child fragment manager, so its pages are managed under this
		// fragment.
		mHomePesquisasAdapter = new ResearchPollAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mHomePesquisasAdapter);
		mCircleIndicator.setViewPager(mViewPager);
		
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The bar is shown again only by the first UI step.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	public void setLoadListener(final ResearchPollLoadListener loadListener) {
		mLoadListener = loadListener;
	}

	public interface ResearchPollLoadListener {
		
		public void onResearchPollDataLoaded(boolean loaded);
		
	}
}
