/*
 * Hosts a FacebookInputView for composing a Facebook post and, on each resume, gives it the title
 * and URL held by SocialInputFragment. After the first layout pass it focuses the view's text
 * field and asks for the soft keyboard; on pause it hides the keyboard again.
 */
package br.com.obnelia.loginsocial.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import br.com.obnelia.loginsocial.R;

/**
 * Display a Facebook Message Input.
 */
public class FacebookInputFragment extends SocialInputFragment {
    
    FacebookInputView mFacebookInput = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // The root view is returned even without the input view, leaving mFacebookInput null and
        // the other callbacks doing nothing.
        View view = inflater.inflate(R.layout.fragment_facebook_input, container, false);
        if (view != null) {
            View postRoot = view.findViewById(R.id.facebook_input_view);
            if (postRoot != null && postRoot instanceof FacebookInputView) {
                mFacebookInput = (FacebookInputView) postRoot;
                // Registers this fragment as the layout listener so onGlobalLayout runs once the
                // view has been laid out.
                mFacebookInput.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
        
        return view;
    }
    
    @Override
    public void onGlobalLayout() {
        
        if (mFacebookInput != null) {
            if (mFacebookInput.getTweetText() != null) {
                // Posting, even with zero delay, runs the focus and keyboard request after the
                // current layout pass finishes.
                mFacebookInput.getTweetText().postDelayed(new Runnable() {
                    public void run() {
                        mFacebookInput.getTweetText().requestFocus();
                        // getActivity() may be null by the time the runnable runs; any exception
                        // is logged, and the keyboard is simply not shown.
                        try {
                            
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mFacebookInput.getTweetText(),
                                    InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Failed to show the keyboard.");
                        }
                    }
                }, 0);
            }
            
            // Removing the listener after the first call makes focus and keyboard happen once, not
            // on every later layout.
            mFacebookInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        if (mFacebookInput != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard unconditionally, using the input view's window token.
            imm.hideSoftInputFromWindow(mFacebookInput.getWindowToken(), 0);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (mFacebookInput != null) {
            // Pushes mMessage as the title, together with mUrl, into the view; both may have been
            // restored from saved state by the base class.
            mFacebookInput.setData(mMessage, mUrl);
        }
    }
}
