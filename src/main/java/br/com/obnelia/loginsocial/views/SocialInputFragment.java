/*
 * Base fragment holding a post's message, URL and input mode. It tracks its position in the back
 * stack so the sendOmniture hook, empty here, fires when the fragment is back on top. onResume
 * calls the hook and starts listening to back-stack changes; onPause stops listening.
 * onBackStackChanged either calls the hook or clears mLastSentOmnitureMode, depending on whether
 * the stack depth matches the recorded position. All of this state is written to the
 * saved-instance bundle and read back in onCreate.
 */
package br.com.obnelia.loginsocial.views;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewTreeObserver;

import br.com.obnelia.loginsocial.enums.TwitterInputMode;

/**
 * It is the fragment to hold the common behavior between the different type of social network inputs.
 */
public class SocialInputFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, FragmentManager.OnBackStackChangedListener {
    protected static final String LOG_TAG = SocialInputFragment.class.getSimpleName();
    protected static final String MESSAGE_TAG = "message_tag";
    protected static final String URL_TAG = "url_tag";
    protected static final String MODE_TAG = "mode_tag";
    protected static final String OMNITURE_STACK_KEY = "omniture_tag";
    protected static final String OMNITURE_TAG_MODE = "omniture_mode";
    /**
     * Marks that the back-stack position has not been recorded yet.
     */
    protected static final int UNKNOWM = -1;
    /**
     * Mode last reported through the hook; null allows it to be reported again.
     */
    protected TwitterInputMode mLastSentOmnitureMode = null;
    protected String mMessage;
    protected String mUrl;
    /**
     * Back-stack entry count recorded at the first change seen, used to tell when the stack
     * returns to this fragment.
     */
    protected int mMyStackPosition = UNKNOWM;
    /**
     * Orientation at the last onResume, compared in onSaveInstanceState.
     */
    protected int mOmnitureOrientation;
    protected TwitterInputMode mMode;
    
    /**
     * Set to send only the title in post.
     * @param message
     */
    public void setMessage(String message){
        this.mMessage = message;
    }
    
    /**
     * Set the message with the title and the URL of Poll.
     * @param title
     * @param url
     */
    public void setMessage(String title, String url) {
        // The title goes into mMessage, the same field the one-argument overload sets.
        this.mMessage = title;
        this.mUrl = url;
    }
    
    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            int stackCount = fm.getBackStackEntryCount();
            // The first change seen records the current depth and, since that equals the count,
            // also calls sendOmniture. For example, recorded at 2: a change to 3 clears the mode,
            // and a return to 2 calls sendOmniture again.
            if (UNKNOWM == mMyStackPosition) {
                mMyStackPosition = fm.getBackStackEntryCount();
            }
            if (stackCount!=mMyStackPosition) {
                // To reset the flag to allow omniture is sent when the screen is back to it.
                mLastSentOmnitureMode = null;
            } else {
                // Always send omniture when the stack position is equals to this fragment.
                sendOmniture();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so such a bundle sets position 0 rather
            // than UNKNOWM.
            mMyStackPosition = savedInstanceState.getInt(OMNITURE_STACK_KEY);
            
            String lastOmnitureMode = savedInstanceState.getString(OMNITURE_TAG_MODE);
            if (lastOmnitureMode != null) {
                // Rebuilt from the name() that onSaveInstanceState wrote.
                mLastSentOmnitureMode = TwitterInputMode.valueOf(lastOmnitureMode);
            }
            mMessage = savedInstanceState.getString(MESSAGE_TAG);
            mUrl = savedInstanceState.getString(URL_TAG);
            mMode = (TwitterInputMode) savedInstanceState.getSerializable(MODE_TAG);
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onGlobalLayout() {
        // for subclass to override
    }
    
    @Override
    public void onPause() {
        super.onPause();

        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // onResume adds the listener again
            fm.removeOnBackStackChangedListener(this);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        Resources resources = getResources();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            int stackCount = fm.getBackStackEntryCount();
            // Calls the hook when no position is recorded yet, or when the stack depth is back at
            // this fragment's recorded position.
            if (UNKNOWM == mMyStackPosition || stackCount == mMyStackPosition) {
                sendOmniture();
            }
            // Paired with the removal in onPause, so the listener is registered only while the
            // fragment is resumed.
            fm.addOnBackStackChangedListener(this);
        }
        
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                mOmnitureOrientation = config.orientation;
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        
        Resources resources = getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            // With the same orientation as at the last resume, the saved mode is cleared so the
            // recreated fragment may report again; after a rotation the mode is kept and saved.
            if (config != null && config.orientation == mOmnitureOrientation) {
                mLastSentOmnitureMode = null;
            }
        }
        if (outState!=null) {
            if (mLastSentOmnitureMode != null) {
                outState.putString(OMNITURE_TAG_MODE, mLastSentOmnitureMode.name());
            } else {
                // Writing null still stores the key, so onCreate reads null and leaves
                // mLastSentOmnitureMode null.
                outState.putString(OMNITURE_TAG_MODE, null);
            }
            
            outState.putInt(OMNITURE_STACK_KEY, mMyStackPosition);
            outState.putString(MESSAGE_TAG, mMessage);
            outState.putString(URL_TAG, mUrl);
            outState.putSerializable(MODE_TAG, mMode);
        }
        
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Called from onResume and onBackStackChanged when this fragment is at its recorded stack
     * position; does nothing in this class.
     */
    protected void sendOmniture() {
        // for subclass to override
    }
}
