/*
 * Base screen for sharing to a social network. onCreate stores the message and URL extras, then
 * asks the subclass for its SocialInputFragment and places it in the fragment_share_social
 * container. Because the extras are stored before getSocialInputFragment is called, subclasses can
 * read getMessage and getUrl while building the fragment. Through ClickCallback, closing finishes
 * the screen and retrying does nothing.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.loginsocial.views.EvaluateResultFragment.ClickCallback;
import br.com.obnelia.loginsocial.views.SocialInputFragment;

/**
 * Class responsible to show one view letting the user inform the message to share on its social network.
 * 
 */
public abstract class SocialShareActivity extends ActionBarBaseActivity implements
        ClickCallback {
    
    /**
     * Intent extra keys read in onCreate; a missing extra leaves the message or URL null.
     */
    public static final String EXTRA_SHARE_MESSAGE = "message";
    public static final String EXTRA_SHARE_URL = "url";
    
    private static final String TAG = SocialShareActivity.class.getSimpleName();
    
    private String mMessage = null;
    private String mUrl = null;

    @Override
    public void closeAction(boolean isSuccess, Context ctx) {
        finish();
    }

    /**
     * Empty callback: a retry changes nothing on this screen.
     */
    @Override
    public void tryAgainAction(Context ctx) {
        
    }
    
    @Override
    protected int getImageResId() {
        return 0;
    }
    
    @Override
    protected int getMenuId() {
        return R.menu.menu_base;
    }

    @Override
    protected boolean hasBadge() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation after the inherited back handling.
        this.overridePendingTransition(R.anim.touch_slide_out_bootom,
                R.anim.touch_no_slide);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_share);

        setMessage(getIntent().getStringExtra(EXTRA_SHARE_MESSAGE));
        setUrl(getIntent().getStringExtra(EXTRA_SHARE_URL));

        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragManager
                .beginTransaction();
        fragTransaction.replace(R.id.fragment_share_social, this.getSocialInputFragment());
        fragTransaction.commit();

        ActionBar actionBar = this.getSupportActionBar();
        // The title and up button are set only when an action bar exists.
        if (actionBar != null) {
            this.setActionBarTitle(this.getResources().getString(R.string.share_dialog_evaluate_cancel));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each pause clears the returning-from-background flag held by the base activity.
        setReturningFromBackground(false);
    }

    @Override
    protected void sendOmniture() {
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }
    
    public void setUrl(String url) {
        this.mUrl = url;
    }

    protected abstract SocialInputFragment getSocialInputFragment();
    
    public String getMessage() {
        return this.mMessage;
    }
    
    public String getUrl() {
        return this.mUrl;
    }
}
