/*
 * Hosts the browser fragment in its layout and sets up the action bar, ad view and tracking from
 * intent extras. Callers use openBrowser, which packs the URL, config name, title and flags into
 * an intent and starts it only from an Activity context. onCreate sets the layout before
 * readExtra, because readExtra looks up the ad view and the fragment by id. Image picks started by
 * the fragment's chrome client return here and are relayed to that fragment.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;
import br.com.obnelia.eleicoes.view.ads.UOLAds;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class BrowserActivity extends ActionBarBaseActivity {

    /**
     * Extra keys shared with BrowserFragment and RotateBrowserActivity, which read or write the
     * same names.
     */
    public static final String EXTRA_URL = "br.com.obnelia.batepapo.EXTRA_URL";
    public static final String EXTRA_SHOW_ACTIONBAR = "br.com.obnelia.batepapo.EXTRA_SHOW_ACTIONBAR";
    public static final String EXTRA_HIDE_FOOTER = "br.com.obnelia.batepapo.HIDE_FOOTER";
    public static final String EXTRA_LOAD_IMAGE = "br.com.obnelia.batepapo.EXTRA_LOAD_IMAGE";
    public static final String EXTRA_TRACK = "br.com.obnelia.batepapo.EXTRA_TRACK";
    public static final String EXTRA_CONFIG_TAG = "br.com.obnelia.batepapo.EXTRA_CONFIG_TAG";
    public static final String EXTRA_SHOW_AD = "br.com.obnelia.batepapo.EXTRA_SHOW_AD";
    public static final String EXTRA_TITLE = "br.com.obnelia.batepapo.EXTRA_TITLE";

    private static final String TAG = BrowserActivity.class.getSimpleName();

    private String mTitle = null;

    @Override
    protected boolean hasBadge() {
        return false;
    }

    @Override
    protected int getImageResId() {
        return 0;
    }

    /**
     * Opens the activity that contains a web view.
     *
     * @param context the activity context.
     * @param url     the URL to load.
     */
    public static void openBrowser(Context context, String url) {

        // Defaults are no config name and no title, so the logo is shown; the action bar is
        // hidden, the footer is kept and no ad appears.
        openBrowser(context, url, null, null, false, false, false);

    }

    /**
     * Opens the activity that contains a web view.
     *
     * @param context       the activity context.
     * @param url           the URL to load.
     * @param configURLName the configuration name of url to load.
     */
    public static void openBrowser(Context context, String url, String configURLName,
                                   String title, boolean showActionBar, boolean hideFooter, boolean showAd) {

        // A null context is ignored; every other argument may be null or false and is stored as
        // given.
        if (context != null) {

            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_CONFIG_TAG, configURLName);
            intent.putExtra(EXTRA_TITLE, title);
            // Always set, so BrowserFragment plays its slide-in transition; that fragment also
            // defaults this extra to true.
            intent.putExtra("br.com.obnelia.eleicoes.EXTRA_SHOW_ANIMATION", true);
            intent.putExtra(EXTRA_HIDE_FOOTER, hideFooter);
            intent.putExtra(EXTRA_SHOW_AD, showAd);
            intent.putExtra(EXTRA_SHOW_ACTIONBAR, showActionBar);

            sendIntent(context, intent);

        }

    }

    /**
     * Reads the intent extra data.
     */
    private void readExtra() {

        final Intent intent = getIntent();

        if (intent != null) {

            mTitle = intent.getStringExtra(EXTRA_TITLE);

            final ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {

                // A title gives a titled bar with up navigation; without one, the small logo
                // replaces the title. This setup runs even when the bar is hidden just below.
                if (mTitle != null) {
                    setActionBarTitle(mTitle);
                    enableUpNavigation(true);
                } else {
                    actionBar.setIcon(R.drawable.menu_logo_small);
                    actionBar.setDisplayUseLogoEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }

            }

            // A missing extra reads as false, so the action bar is hidden unless the caller asked
            // for it.
            boolean showActionBar = intent.getBooleanExtra(EXTRA_SHOW_ACTIONBAR, false);

            if (!showActionBar && actionBar != null) {
                hideActionBar();
            }

            boolean showAd = intent.getBooleanExtra(EXTRA_SHOW_AD, false);

            if (showAd) {
                // The ad view is looked up and shown only when requested; otherwise it keeps the
                // visibility set in the layout.
                setUOLAds((UOLAds) findViewById(R.id.browser_ad));

                if (getUOLAds() != null) {
                    getUOLAds().setVisibility(View.VISIBLE);
                }
            }

            // openBrowser never sets this extra; RotateBrowserActivity.openBrowserImage does.
            UolOmnitureTrack track = (UolOmnitureTrack) intent.getSerializableExtra(EXTRA_TRACK);

            if (track != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                BrowserFragment fragment = (BrowserFragment) fragmentManager.findFragmentById(R.id.fragment_container);
                fragment.setOmnitureTrack(track);
            }

        }


    }

    /**
     * Sends the intent to start an activity.
     *
     * @param context the activity context.
     * @param intent  the intent to send.
     */
    protected static void sendIntent(Context context, Intent intent) {

        // Request code 0 keeps these launches apart from the file chooser's code 1 in
        // onActivityResult. A context that is not an Activity only logs an error.
        if ((context != null) && (intent != null)) {

            if (context instanceof Activity) {
                Activity activityContext = (Activity) context;
                activityContext.startActivityForResult(intent, 0);
            } else {
                Log.e(TAG, "The context isn't a valid instance of activity.");
            }

        }

    }

    @Override
    protected void sendOmniture() {
        // Omniture is not used here
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handles the file chooser image
        if (requestCode == WebChromeClientCustom.FILECHOOSER_RESULTCODE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BrowserFragment fragment = (BrowserFragment) fragmentManager.findFragmentById(R.id.fragment_container);

            if (fragment != null) {
                // Sets the selected image to the web view; a cancelled chooser answers null
                fragment.setImageCallBack(intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the base handling, the exit transition holds the previous screen and slides this
        // one out to the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold_animation, R.anim.out_from_right_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before readExtra, which finds the ad view and the fragment in this layout.
        setContentView(R.layout.activity_browser);
        readExtra();
    }

}
