/*
 * Abstract base for a view that composes a post. A send click either logs in first, behind a
 * progress dialog, or directly runs an AsyncTask that builds a PostMessageBean from the text field
 * and hands it to the subclass's sendPost. Afterwards, setResult closes the progress dialog. If
 * the current context implements EvaluateResultFragment.ClickCallback and the view is visible,
 * onResult then shows a success or error dialog. mContext, mProgress and mSendPost are shared
 * among the listeners and the task.
 */
package br.com.obnelia.loginsocial.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import br.com.obnelia.loginsocial.R;
import br.com.obnelia.loginsocial.SocialRequestListener;
import br.com.obnelia.loginsocial.SocialResponseListener;
import br.com.obnelia.loginsocial.TwitterCallbackManager;
import br.com.obnelia.loginsocial.bean.PostMessageBean;

import java.lang.ref.WeakReference;

/**
 * It is the view to hold the common behavior between the different type of social network inputs.
 */
public abstract class SocialInputView extends FrameLayout implements SocialResponseListener {
    protected static final String LOG_TAG = SocialInputView.class.getSimpleName();
    /**
     * Set by subclasses while they are constructed, and replaced by the login listener and by
     * setResult with newer contexts.
     */
    protected WeakReference<Context> mContext;
    protected EditText mPostText = null;
    protected UOLButton mSend = null;
    protected SendPost mSendPost = null;
    /**
     * Shared by the login and posting steps; the dialog shown last is the one later dismissed.
     */
    protected ProgressDialog mProgress;
    
    public SocialInputView(Context context) {
        super(context);
    }
    
    public SocialInputView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    public SocialInputView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
    
    public EditText getTweetText() {
        return mPostText;
    }
    
    protected abstract boolean isLoggedOnSocialNetwork();
    
    protected abstract void loginOnSocialNetwork();
    
    @Override
    public void onResult(boolean result, EvaluateResultFragment.ClickCallback callback) {
        EvaluateResultFragment fragment;
        if (result) {
            fragment = EvaluateResultFragment.newInstance(EvaluateResultFragment.SUCCESS_DIALOG, callback);
        } else {
            fragment = EvaluateResultFragment.newInstance(EvaluateResultFragment.ERROR_DIALOG, callback);
        }
        // Only a FragmentActivity offers the support fragment manager; for any other context, or a
        // collected one, no dialog appears.
        if (mContext.get() instanceof FragmentActivity) {
            try {
                // The activity's local class name serves as the fragment tag.
                fragment.show(((FragmentActivity) mContext.get()).getSupportFragmentManager(), ((FragmentActivity) mContext.get()).getLocalClassName());
            } catch (IllegalStateException e) {
                // the dialog cannot be shown in the current state; ignore it
            }
        }
    }
    
    protected SocialRequestListener mSocialLoginListener = new SocialRequestListener() {
        // Set when the user cancels the login progress dialog, and read back through isCanceled.
        private boolean isCanceled = false;
        
        @Override
        public void onSuccess(Context activityContext) {
            if (activityContext != null) {
                // Adopts the context reported by login, so posting and its dialogs use it.
                mContext = new WeakReference<Context>(activityContext);
            }
            if (mContext != null) {
                ((Activity) mContext.get()).runOnUiThread(new Runnable() {
                    public void run() {
                        sendPost();
                    }
                });
            }
        }
        
        @Override
        public void onError() {
            // put your code here to handle this event
        }
        
        @Override
        public void onCancel() {
            // put your code here to handle this event
        }
        
        @Override
        public void onLoad() {
            // Closes the login progress dialog; an IllegalArgumentException from dismiss is
            // ignored.
            if (mProgress != null && mProgress.isShowing()) {
                try {
                    mProgress.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
        }
        
        @Override
        public boolean isCanceled() {
            return isCanceled;
        }
        
        @Override
        public void setCancel(boolean cancel) {
            this.isCanceled = cancel;
        }
    };
    
    protected OnClickListener sendPostOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPostText != null) {
                // When not logged in, a cancelable progress dialog is shown and login starts, and
                // posting continues from mSocialLoginListener.onSuccess. With mContext null, login
                // is skipped and the post is sent directly.
                if (mContext != null && !isLoggedOnSocialNetwork()) {
                    mProgress =
                            ProgressDialog.show(mContext.get(), null, getResources().getString(R.string.init_login), true, true, mCancelProgressListener);
                    
                    loginOnSocialNetwork();
                } else {
                    sendPost();
                }
            }
        }
    };
    
    DialogInterface.OnCancelListener mCancelProgressListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            mSocialLoginListener.setCancel(true);
        }
    };
    
    protected void sendPost() {
        // Each call creates a new SendPost, since an AsyncTask runs only once; mSendPost keeps the
        // latest so the cancel listener can stop it.
        if (mPostText.getText() != null) {
            String message = mPostText.getText().toString();
            mSendPost = new SendPost();
            mSendPost.execute(message);
        }
    }
    
    public class SendPost extends AsyncTask<String, Void, Boolean> {
        protected SendPost() {
            super();
        }
        
        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            // Only the first argument is used; sendPost() passes exactly one.
            String message = params[0];
            
            // A task cancelled before this point returns false without posting.
            if (mContext != null && !isCancelled()) {
                PostMessageBean postMessage = new PostMessageBean();
                postMessage.setContent(message);
                // Runs the subclass's network posting on the background thread.
                result = sendPost(postMessage);
            }
            
            return result;
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            
            // Runs on the UI thread; a cancelled task produces no result dialog.
            if (!isCancelled()) {
                setResult(result);
            }
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mContext != null) {
                // Replaces mProgress with a cancelable dialog whose cancel stops this task through
                // onPostCancelListener.
                mProgress = ProgressDialog.show(mContext.get(), null, getResources().getString(R.string.send_post), true, true, onPostCancelListener);
            }
        }
    }
    
    final DialogInterface.OnCancelListener onPostCancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            // cancel(true) also interrupts the background thread if it is still posting.
            mSendPost.cancel(true);
        }
    };
    
    protected abstract boolean sendPost(PostMessageBean postMessage);
    
    public void setResult(boolean result) {
        try {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            
            // Prefers the context held by TwitterCallbackManager, so the result goes to whichever
            // context it currently records.
            if (TwitterCallbackManager.getInstance().getContext() != null) {
                mContext = new WeakReference<Context>(TwitterCallbackManager.getInstance().getContext());
            }
            
            if (mContext != null && mContext.get() instanceof EvaluateResultFragment.ClickCallback) {
                // No result dialog is shown while this view is hidden or gone, though the progress
                // dialog has already been closed.
                if (this.getVisibility() == View.VISIBLE) {
                    onResult(result, (EvaluateResultFragment.ClickCallback) mContext.get());
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from any step above is logged and ends the method.
            Log.e(LOG_TAG, e.getMessage());
        }
    }
}
