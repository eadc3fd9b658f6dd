/*
 * Home screen. It wires three fragments, for highlights, polls and blogs, into a single
 * TaskSequenceLoader, and hides any panel whose fragment reports that it has no data. On first
 * creation it opens the content of the push message passed in EXTRA_PUSH_BEAN: a news push opens
 * the article screen, and an external push opens the in-app browser.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.content.Intent;
import android.os.Bundle;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.task.SequenceTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.PushType;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.bean.gson.PushBean;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.HomeOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PushTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PushTrack.PushTrackType;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.view.ads.UOLAds;
import br.com.obnelia.eleicoes.view.browser.BrowserActivity;
import br.com.obnelia.eleicoes.view.components.carousel.NewsCarouselFragment;
import br.com.obnelia.eleicoes.view.fragment.BlogsHomeFragment;
import br.com.obnelia.eleicoes.view.fragment.ResearchPollCarouselFragment;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import java.util.ArrayList;

/**
 * Home screen: highlights carousel, polls carousel and blogs panel, loaded one after another.
 * Opens the pushed content that started the app.
 */
public class HomePhoneActivity extends ActionBarBaseActivity implements
		NewsCarouselFragment.HighlightPanelLoadListener,
		ResearchPollCarouselFragment.ResearchPollLoadListener,
		BlogsHomeFragment.BlogsPanelLoadListener {

	public static final String EXTRA_PUSH_BEAN = "br.com.obnelia.eleicoes.EXTRA_PUSH_BEAN";

	private NewsCarouselFragment mHighlights;

	private ResearchPollCarouselFragment mResearchPolls;

	private BlogsHomeFragment mBlogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setUOLAds((UOLAds) findViewById(R.id.home_advertising_banner));

		mHighlights = (NewsCarouselFragment) getSupportFragmentManager().findFragmentById(R.id.home_highlight_fragment);
		mResearchPolls = (ResearchPollCarouselFragment) getSupportFragmentManager().findFragmentById(R.id.home_research_poll_fragment);
		mBlogs = (BlogsHomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_blogs_fragment);
		// Each fragment reports back through this activity, which hides that panel when the load
		// yields nothing to show.
		mHighlights.setLoadListener(this);
		mResearchPolls.setLoadListener(this);
		mBlogs.setLoadListener(this);

		// Each fragment builds its SequenceTask from the shared loader, and its update-UI
		// runnables are bound to that same task. The two arrays list the fragments in the same
		// order, highlights then polls then blogs, so each set of runnables sits at the index of
		// its own task.
		TaskSequenceLoader loader = new TaskSequenceLoader(this);
		SequenceTask highlights = mHighlights.getTaskLoader(loader);
		SequenceTask polls = mResearchPolls.getTaskLoader(loader);
		SequenceTask blogs = mBlogs.getTaskLoader(loader);
		loader.setSequences(new Runnable[][] { mHighlights.getUpdateUI(highlights),
				mResearchPolls.getUpdateUI(polls), mBlogs.getUpdateUI(blogs) },
				new SequenceTask[] { highlights, polls, blogs });

		// A recreated screen, such as after a rotation, does not reopen the pushed content that
		// was already shown.
		if (savedInstanceState == null) {
			openPushContent((PushBean) getIntent().getSerializableExtra(EXTRA_PUSH_BEAN));
		}
	}

	/**
	 * A null bean means the app was not opened from a push, so nothing happens. Push types other
	 * than NEWS and EXTERNAL are also ignored.
	 */
	private void openPushContent(PushBean pushBean) {
		if (pushBean == null) {
			return;
		}
		if (pushBean.getType() == PushType.NEWS) {
			Entry entry = new Entry();
			// The mobile URL used to request the article is built from the pushed URL, while the
			// web URL keeps the pushed URL as it is.
			entry.setMobileUrl(UtilNetworking.constructNewsRequestUrl(pushBean.getUrl(), this));
			entry.setTitle(pushBean.getTitle());
			entry.setWebUrl(pushBean.getUrl());
			ArrayList<Entry> entryList = new ArrayList<Entry>();
			entryList.add(entry);

			Intent intent = new Intent(this, ArticleDetailsActivity.class);
			// The pushed article becomes a one-entry list, and position 0 selects that single
			// entry.
			intent.putExtra("itemType", ItemType.PUSH_NEWS);
			intent.putExtra("entryList", entryList);
			intent.putExtra("position", 0);
			startActivity(intent);
		} else if (pushBean.getType() == PushType.EXTERNAL) {
			UolOmnitureManager.getInstance().sendOmniture(new PushTrack(PushTrackType.EXTERNAL));
			BrowserActivity.openBrowser(this, pushBean.getUrl());
		}
	}

	@Override
	public void onHighlightPanelDataLoaded(boolean result) {
		// On true the panel stays as it is; only a failed or empty load hides it. The same holds
		// for the other two panels.
		if (!result) {
			mHighlights.hide();
		}
	}

	@Override
	public void onResearchPollDataLoaded(boolean loaded) {
		if (!loaded) {
			mResearchPolls.hide();
		}
	}

	@Override
	public void onBlogsPanelDataLoaded(boolean isToShow) {
		if (!isToShow) {
			mBlogs.hide();
		}
	}

	@Override
	protected void sendOmniture() {
		UolOmnitureManager.getInstance().sendOmniture(new HomeOmnitureTrack());
	}
}
