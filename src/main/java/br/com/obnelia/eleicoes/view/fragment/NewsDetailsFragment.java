/*
 * Shows a swipeable pager of entries (news, polls, push news or blog posts), picked by the
 * "itemType" extra of the host activity's intent. For most types the list and start position come
 * straight from the intent. For blogs a BlogsDetailsTask loads the list from "feedUrl", and
 * onTaskPostExecute builds the pager later. The list, position, title, URL and tracking tag are
 * carried across recreation in the saved-state bundle. A drag hint overlay appears for lists of
 * more than one entry while a stored preference allows it; a touch, a five-second countdown or
 * verifyIfHelpIsVisible hides it.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.ViewPagerAdapter;
import br.com.obnelia.eleicoes.controller.task.BlogsDetailsTask;
import br.com.obnelia.eleicoes.controller.task.BlogsDetailsTask.BlogDetailsTaskListener;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.BlogDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.HighlightNewsDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.NewsDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PollNewsDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PollOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PushTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.PushTrack.PushTrackType;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewsDetailsFragment extends ShareFragment implements BlogDetailsTaskListener, Serializable {

	private static final String FRAGMENT_TITLE_KEY = "fragment_title_key";

    static final String LOG_TAG = NewsDetailsFragment.class.getSimpleName();

    private static final long serialVersionUID = -4967815152215918681L;

    private static final String LIST_KEY = "list_key";

    private List<Entry> mEntryList = null;
    /**
     * Page selected after the adapter is installed; it comes from the intent, from saved state, or
     * is 0 for blog results.
     */
    int mCurrentPosition = 0;

    private RelativeLayout mRelativeHelp = null;
	/**
	 * True while the drag hint is on screen; the touch listener, the countdown and
	 * verifyIfHelpIsVisible all read it, and dismissHelpHand stores its false value.
	 */
	final AtomicBoolean mHelpDraw = new AtomicBoolean(false);

    private static final String POSITION_KEY = "position_key";
    private static final String OMNITURE_TITLE_KEY = "omniture_key";
    private static final String WEB_URL_KEY = "web_url_key";
    private static final String OMNITURE_TAG_KEY = "omniture_tag";
	private static final String OMNITURE_TAG_HOME = "home_button";

    /**
     * Milliseconds the drag hint stays up before the countdown hides it; PROGRESS_TIME is the
     * delay before the start page is selected.
     */
    private static final long CONTDOWN_TIME = 5000;
    private static final long PROGRESS_TIME = 500;

	private String mCurrentFragmentTitle = null;
	private String mOmnitureTag = null;
	/**
	 * Compared with the current orientation in onSaveInstanceState to choose which tag is saved.
	 */
	private int mOmnitureOrientation;
	ViewPagerAdapter mPagerAdapter = null;

	/**
	 * One listener for every pause, so each focus request replaces the last one instead of adding
	 * another; being static, it holds no fragment.
	 */
	private static final AudioManager.OnAudioFocusChangeListener AUDIO_FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};
	ViewPager mViewPager = null;
	private TextView mEmptyText = null;
	private View mRootView = null;
	private ItemType mItemType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the bundle is only logged, so the fields after the failing
        // read keep their defaults.
        if (savedInstanceState != null) {
            try {
                mEntryList = (List<Entry>) savedInstanceState.getSerializable(LIST_KEY);
                mCurrentPosition = savedInstanceState.getInt(POSITION_KEY);
                setTitle(savedInstanceState.getString(OMNITURE_TITLE_KEY));
                setWebUrl(savedInstanceState.getString(WEB_URL_KEY));
                mOmnitureTag = savedInstanceState.getString(OMNITURE_TAG_KEY);
				mCurrentFragmentTitle= savedInstanceState.getString(FRAGMENT_TITLE_KEY);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error on getting the bundle: " + e.getMessage());
            }
        }
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mRootView = inflater.inflate(R.layout.news_frag, container, false);

		Intent intent = getActivity().getIntent();
		// The host intent must carry extras with "itemType"; a null type would make the switch
		// below throw a NullPointerException.
		mItemType = (ItemType) intent.getExtras().get("itemType");

		switch (mItemType) {
			case NEWS:
			case POLLS_HOME:
                case POLLS:
			case PUSH_NEWS:
				// mRootView is already inflated here, so setNewsDetailList can show the drag hint
				// at once.
				setNewsDetailList((List<Entry>) intent.getSerializableExtra("entryList"));
				setCurrentPosition(intent.getIntExtra("position", 0));
				break;

			case BLOG:
				String feedUrl = intent.getStringExtra("feedUrl");
				// The blog list arrives later in onTaskPostExecute; with an empty feedUrl no task
				// runs and no pager is ever built.
				if (UtilString.isStringNotEmpty(feedUrl)) {
					BlogsDetailsTask task = new BlogsDetailsTask(feedUrl, getActivity(), this);
					task.execute();
				}
				break;

			default:
				break;
		}

		// Builds the pager now only when a list is already present, which is never the case for
		// blogs at this point.
		showNewsDetail(mRootView);

		return mRootView;
	}

	private void showNewsDetail(final View root) {
		mViewPager = (ViewPager) root.findViewById(R.id.news_pager);
		mEmptyText = (TextView) root.findViewById(R.id.empty_text);
		root.findViewById(R.id.share).setVisibility(View.VISIBLE);

		// A null or empty list leaves the pager without an adapter, and nothing is selected.
		if (mEntryList != null && !mEntryList.isEmpty()) {
			setPagerAdapter(root);
		}
	}

    @Override
    public void onPause() {
        AudioManager amgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient focus on every pause; the shared static listener ignores all focus
        // changes, so repeated pauses don't pile up listeners.
        amgr.requestAudioFocus(AUDIO_FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(LIST_KEY, (Serializable) mEntryList);
        outState.putString(OMNITURE_TITLE_KEY, getTitle());
        outState.putString(WEB_URL_KEY, getWebUrl());
        // With orientation equal to mOmnitureOrientation the saved tag is "home_button"; otherwise
        // it is the current title.
        if (getResources().getConfiguration().orientation == mOmnitureOrientation) {
			mOmnitureTag = OMNITURE_TAG_HOME;
        } else {
        	mOmnitureTag = getTitle();
        }
        outState.putString(OMNITURE_TAG_KEY, mOmnitureTag);
        outState.putInt(POSITION_KEY, mCurrentPosition);
		// An empty fragment title is not saved, so onCreate reads null for it.
		if(UtilString.isStringNotEmpty(mCurrentFragmentTitle)) {
			outState.putString(FRAGMENT_TITLE_KEY, mCurrentFragmentTitle);
		}
    }

    @Override
	public void onTaskPostExecute(List<Entry> result) {
        // Blog results always open at the first page; passing null makes setPagerAdapter fall back
        // to getView().
        setNewsDetailList(result);
        setCurrentPosition(0);

        setPagerAdapter(null);
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public void setNewsDetailList(List<Entry> newsList) {
        mEntryList = newsList;

        // Before inflation there is no view to draw the hint on, so only the list is stored.
        if (mRootView != null) {
            showNewsHelp(mRootView);
        }
    }

    public void setPagerAdapter(View view) {
        // If the fragment has no view yet either, nothing is built and the list just waits in
        // mEntryList.
        if (view == null) {
            view = getView();
        }

        if (view != null) {
            mPagerAdapter = new ViewPagerAdapter(mEntryList, view, getActivity(), mEmptyText, this);
            // The adapter also acts as the page change listener, so it learns of each swipe.
            mViewPager.setOnPageChangeListener(mPagerAdapter);
            mViewPager.setAdapter(mPagerAdapter);

            Handler handler = new Handler();

            Runnable timer = new Runnable() {
                public void run() {
                    // The adapter is told about the page directly, because setCurrentItem on the
                    // page already shown (such as 0) reports no selection.
                    mPagerAdapter.onPageSelected(mCurrentPosition);
                    mViewPager.setCurrentItem(mCurrentPosition);
                }
            };

            handler.postDelayed(timer, PROGRESS_TIME);
        }
    }

    @Override
    protected void sendOmniture(String title) {
        // Nothing is tracked while detached or before mItemType is set; types not listed below
        // keep the default news track.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            UolOmnitureTrack track = new NewsDetailsOmnitureTrack(title);

            if (mItemType != null) {
                switch (mItemType) {
					case NEWS:
						// Only the presence of the "highlight" extra counts, not its value.
						boolean isHighlight = intent.getExtras().containsKey("highlight");
						track = isHighlight ?
                                new HighlightNewsDetailsOmnitureTrack(title) :
                                new NewsDetailsOmnitureTrack(title);
						break;
					case BLOG:
						String categoryName = intent.getExtras().getString("title");
						track = new BlogDetailsOmnitureTrack(categoryName, title);
						break;
					case POLLS_HOME:
						track = new PollNewsDetailsOmnitureTrack(title);
						break;
					case PUSH_NEWS:
						track = new PushTrack(PushTrackType.INTERNAL);
						break;
					case POLLS:
                        track = new PollOmnitureTrack();
						break;
                }

                UolOmnitureManager.getInstance().sendOmniture(track);
            }
        }
    }

	/**
	 * Picks the preference key per item type; POLLS and other types get null, so showNewsHelp
	 * never shows the hint for them.
	 */
	private String getKeyPreferenceHelpDrag() {
		if(mItemType != null) {
			switch (mItemType) {
				case NEWS:
				case POLLS_HOME:
				case PUSH_NEWS:
					return "KEY_PREFERENCE_NEWS_HELP_DRAG";

				case BLOG:
					return "KEY_PREFERENCE_BLOGS_HELP_DRAG";

				default:
					break;
			}
		}
		return null;
	}

	final void dismissHelpHand() {
		// Only acts once showNewsHelp has found the overlay; storing false stops the hint on later
		// openings for this key.
		if (mRelativeHelp != null) {
			mRelativeHelp.setVisibility(View.GONE);
			mHelpDraw.set(false);
			SharedPreferencesManager.writePreferenceBoolean(getActivity(), getKeyPreferenceHelpDrag(), mHelpDraw.get());
		}
	}

	private void showNewsHelp(View view) {
		String keyPreference;
		
		// A single entry can't be swiped, so the hint needs at least two; the preference defaults
		// to true, so the first opening shows it.
		if(mEntryList != null && mEntryList.size() > 1 && (keyPreference = getKeyPreferenceHelpDrag()) != null) {
			mHelpDraw.set(SharedPreferencesManager.readPreferenceBoolean(getActivity(), keyPreference, true));

			if (mHelpDraw.get()) {
				mRelativeHelp = (RelativeLayout) view.findViewById(R.id.drag_help);
				mRelativeHelp.setVisibility(View.VISIBLE);
				mRelativeHelp.setOnTouchListener(mPagerTouchListener);
				// Runs for 5000 ms with a 1 ms tick interval, but onTick does nothing, so only
				// onFinish matters.
				new HelpHandCountDown(CONTDOWN_TIME, 1).start();
			}
		}
	}
	
	/**
	 * While the hint is shown, every touch on the overlay is consumed and lifting the finger
	 * dismisses it; once hidden, touches return false and pass on.
	 */
	private final View.OnTouchListener mPagerTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;

			if (mHelpDraw.get()) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismissHelpHand();
				}

				consumed = true;
			}

			return consumed;
		}
	};

	private void setActionBarTitle() {
	}

	@Override
	public void updateActionBar() {
		enableActionBarShare();
	}

	/**
	 * Returns whether the hint was visible before this call, and dismisses it if so; a second call
	 * returns false.
	 */
	public boolean verifyIfHelpIsVisible() {
		boolean handIsOnTheScreen = mHelpDraw.get();
		if (handIsOnTheScreen) {
			dismissHelpHand();
		}
		return handIsOnTheScreen;
	}

	/**
	 * Hides the drag help once the countdown ends.
	 */
	public class HelpHandCountDown extends CountDownTimer {

	    public HelpHandCountDown(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }

	    @Override
	    public void onFinish() {
	        // If a touch already dismissed the hint, this finds it hidden and does nothing.
	        verifyIfHelpIsVisible();
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {
	    }

	}
}
