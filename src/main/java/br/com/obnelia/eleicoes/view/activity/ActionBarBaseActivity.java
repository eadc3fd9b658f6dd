/*
 * Base activity that every screen extends. setContentView nests the screen's layout inside a
 * drawer whose left pane holds MenuFragment. The Home button either goes back or toggles that
 * drawer. Subclasses supply the page track through sendOmniture and may supply a menu and an ad
 * banner. Return from the background is worked out from flags across the callbacks: onPause sets
 * mReturningFromBackground, onStop clears it when another screen of the app is running, and
 * onRestart opens the splash only if neither a share app nor an ad took the user away.
 * mLastRotated, kept across recreation, stops a rotation from sending a second page track.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.MenuOmnitureTrack;
import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;
import br.com.obnelia.eleicoes.utils.font.FontManager.Font;
import br.com.obnelia.eleicoes.utils.font.FontManager.FontStyle;
import br.com.obnelia.eleicoes.view.ads.UOLAds;
import br.com.obnelia.eleicoes.view.components.customtypeface.TypefaceSpan;
import br.com.obnelia.eleicoes.view.menu.MenuFragment;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * Base of every screen: action bar, side menu, ad banner, tracking and the app's life cycle
 * (running activities, quit broadcast, time in background, return from background).
 */
public abstract class ActionBarBaseActivity extends ActionBarActivity {

	/**
	 * Bundle key for isChangingConfigurations() at save time, read back in onCreate.
	 */
	private static final String KEY_LAST_ROTATED = "lastRotated";

	private final UtilsBaseActivity mUtilsBaseActivity = new UtilsBaseActivity();

	private DrawerLayout mDrawerLayout;

	private UOLAds mUOLAds;

	/**
	 * True only between a recreation caused by a configuration change and the next onPause.
	 */
	private boolean mLastRotated;

	/**
	 * When true, the Home button acts as Back instead of toggling the drawer.
	 */
	private boolean mUpNavigation;

	private boolean mReturningFromBackground;

	private boolean mStartedExternalActivity;

	private boolean mAdLeftApplication;

	/**
	 * No screen of the app shows a badge unless it says so.
	 */
	protected boolean hasBadge() {
		return false;
	}

	/**
	 * Action bar image of the screen; zero gives none.
	 */
	protected int getImageResId() {
		return 0;
	}

	protected abstract void sendOmniture();

	/**
	 * Menu resource inflated in the action bar; zero inflates none.
	 */
	protected int getMenuId() {
		return 0;
	}

	/**
	 * By default the screen is locked to portrait, and the configuration argument is not used;
	 * subclasses override this to allow other orientations.
	 */
	protected void setupScreenOrientation(Configuration configuration) {
		mUtilsBaseActivity.setPortraitAsDefaultOrientation(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no saved state this is a fresh launch, so the track is sent on the first resume.
		mLastRotated = savedInstanceState != null && savedInstanceState.getBoolean(KEY_LAST_ROTATED);
		setupScreenOrientation(getResources().getConfiguration());
		mUtilsBaseActivity.registerQuitReceiver(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
		}
	}

	/**
	 * The screen's layout goes into the content frame of a drawer whose left side holds the menu.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_base);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.content_frame));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				UolOmnitureManager.getInstance().sendOmniture(new MenuOmnitureTrack());
			}
		});
		// After a recreation the FragmentManager has already restored the menu fragment, so a new
		// one is added only on first creation.
		if (getSupportFragmentManager().findFragmentById(R.id.left_menu_external_frame) == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_external_frame, new MenuFragment()).commit();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart counts as a return from the background only if the app went to the background
		// and neither a share intent nor an ad was the reason for leaving.
		boolean backFromBackground = mReturningFromBackground && !mStartedExternalActivity && !mAdLeftApplication;
		mReturningFromBackground = false;
		mAdLeftApplication = false;
		// The splash started here covers this screen until it ends: its return is no background.
		mStartedExternalActivity = backFromBackground;
		if (backFromBackground) {
			startActivity(new Intent(this, SplashScreenActivity.class).putExtra(SplashScreenActivity.BACKING_FROM_BACKGROUND_PARAM, true));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUtilsBaseActivity.incrementActivitiesCounter();
		UtilsBaseActivity.setCurrentContext(this);
		UtilsBaseActivity.cancelBackgroundTimer(this);
		mUtilsBaseActivity.sendNetworkStateNotification(this);
		// After a rotation the page was already tracked before the recreation, so this resume does
		// not track it again.
		if (!isLastRotated()) {
			sendOmniture();
		}
		if (mUOLAds != null) {
			mUOLAds.update();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUtilsBaseActivity.decrementActivitiesCounter();
		UtilsBaseActivity.startBackgroundTimer(this);
		// Cleared here so that only the first resume after a rotation skips the track.
		mLastRotated = false;
		// Assumed true until onStop finds that another screen of this app took over.
		mReturningFromBackground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Another screen of the app in front means the app did not go to the background.
		if (UtilsBaseActivity.getRunningActivitiesCount() != 0) {
			mReturningFromBackground = false;
		}
		UtilsBaseActivity.saveTimeWhenWentToBackgroundIfNeeded(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Records whether this save belongs to a rotation or another configuration change, rather
		// than to the process going away.
		outState.putBoolean(KEY_LAST_ROTATED, isChangingConfigurations());
	}

	@Override
	protected void onDestroy() {
		if (mUOLAds != null) {
			mUOLAds.clearView();
		}
		mUtilsBaseActivity.unRegisterQuitReceiver(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (getMenuId() != 0) {
			getMenuInflater().inflate(getMenuId(), menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// With up navigation on, Home finishes the screen like Back; otherwise it opens or closes
		// the side menu. It is consumed in both cases.
		if (item.getItemId() == android.R.id.home) {
			if (mUpNavigation) {
				onBackPressed();
			} else if (mDrawerLayout != null) {
				View menu = findViewById(R.id.left_menu_external_frame);
				if (mDrawerLayout.isDrawerOpen(menu)) {
					mDrawerLayout.closeDrawer(menu);
				} else {
					mDrawerLayout.openDrawer(menu);
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void closeAppMenu() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawers();
		}
	}

	public void hideActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	public void setActionBarTitle(String title) {
		ActionBar actionBar = getSupportActionBar();
		// A null title is ignored. Otherwise the whole text is spanned with the bold font before
		// it is set.
		if (actionBar != null && title != null) {
			SpannableString text = new SpannableString(title);
			text.setSpan(new TypefaceSpan(this, Font.UOL, FontStyle.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			actionBar.setTitle(text);
		}
	}

	public void enableUpNavigation(boolean enable) {
		mUpNavigation = enable;
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(enable);
		}
	}

	public UOLAds getUOLAds() {
		return mUOLAds;
	}

	public void setUOLAds(UOLAds uolAds) {
		mUOLAds = uolAds;
	}

	public boolean isLastRotated() {
		return mLastRotated;
	}

	/**
	 * Setters let subclasses and ads mark a departure that must not be taken for a trip to the
	 * background.
	 */
	public void setReturningFromBackground(boolean returningFromBackground) {
		mReturningFromBackground = returningFromBackground;
	}

	public void setStartedExternalActivity(boolean startedExternalActivity) {
		mStartedExternalActivity = startedExternalActivity;
	}

	public void setAdLeftApplication() {
		mAdLeftApplication = true;
	}
}
