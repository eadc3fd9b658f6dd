/*
 * Facebook variant of SocialInputView. It inflates its own layout, binds the message field, send
 * button and title, and supplies the login check, login call and posting that the base class's
 * send flow invokes. The title shown in the layout and the URL set through setData are added to
 * each post alongside the typed content.
 */
package br.com.obnelia.loginsocial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.R;
import br.com.obnelia.loginsocial.SocialManager;
import br.com.obnelia.loginsocial.bean.PostMessageBean;

import java.lang.ref.WeakReference;

/**
 * Display a Facebook Message Input.
 */
public class FacebookInputView extends SocialInputView {
    
    private TextView mTitle = null;
    private String mUrl;
    
    public FacebookInputView(Context context) {
        super(context);
        init(context);
    }
    
    public FacebookInputView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }
    
    public FacebookInputView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }
    
    /**
     * Initialize this layout
     * @param context 
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Weak reference, so mContext.get() yields null once the context has been collected.
        mContext = new WeakReference<Context>(context);
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout.
        View contentView = mInflater.inflate(R.layout.view_facebook_input, this);
        mappingComponents(contentView);
    }
    
    /**
     * Map all components to capture data
     * @param contentView selected layout
     */
    private void mappingComponents(View contentView) {
        View message = contentView.findViewById(R.id.view_facebook_input_message);
        // Fields stay null when a view is missing or of another type; the base click listener does
        // nothing while mPostText is null.
        if (message != null && message instanceof EditText) {
            mPostText = (EditText) message;
        }
        
        View send = contentView.findViewById(R.id.view_facebook_btn_send);
        if (send != null && send instanceof UOLButton) {
            mSend = (UOLButton) send;
            // Only a button of this type gets the base class's send listener.
            mSend.setOnClickListener(sendPostOnClickListener);
        }
        
        View title = contentView.findViewById(R.id.view_facebook_title);
        if (title != null && title instanceof TextView) {
            mTitle = (TextView) title;
        }
    }
    
    @Override
    protected boolean isLoggedOnSocialNetwork() {
        return SocialManager.isUserLoggedOnFacebook(mContext.get());
    }
    
    @Override
    protected void loginOnSocialNetwork() {
        // The listener continues the flow: onSuccess resumes the send and onLoad closes the login
        // progress dialog.
        ConfigSocialManager.loginFacebook(mContext.get(), mSocialLoginListener);
    }
    
    @Override
    protected boolean sendPost(PostMessageBean postMessage) {
        // Runs from SendPost.doInBackground, off the UI thread, and reads the title currently
        // shown in the layout.
        postMessage.setTitle(mTitle.getText().toString());
        postMessage.setUrl(mUrl);
        // 1 selects Facebook as the target network
        return SocialManager.sendPost(mContext.get(), SocialManager.SN_FACEBOOK, postMessage);
    }
    
    /**
     * Set data to send in Facebook stream.
     * @param title
     * @param url 
     */
    public void setData(String title, String url) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
        // The URL is stored even when the title view is missing, and sendPost reads it.
        this.mUrl = url;
    }
}
