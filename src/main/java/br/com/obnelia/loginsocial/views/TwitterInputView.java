/*
 * Compound input view for writing a tweet. It inflates its layout into itself and wires the text
 * field, a remaining-characters label, the send button and a reply banner. Each edit recounts the
 * text with UtilTwitter.countTweet, updates the label and disables sending once the count passes
 * UtilTwitter.LIMIT_SIZE_TWITTER_TEXT. When sending, the replied tweet's id is added to the post,
 * links are rewritten, and the post goes out through SocialManager on the Twitter network. Login
 * state and login flow are delegated to SocialManager and ConfigSocialManager through the weakly
 * held context.
 */
package br.com.obnelia.loginsocial.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.R;
import br.com.obnelia.loginsocial.SocialManager;
import br.com.obnelia.loginsocial.bean.PostMessageBean;
import br.com.obnelia.loginsocial.bean.Tweet;
import br.com.obnelia.loginsocial.utils.UtilString;
import br.com.obnelia.loginsocial.utils.UtilTwitter;

import java.lang.ref.WeakReference;

public class TwitterInputView extends SocialInputView {

	/**
	 * Shows the remaining count through a string resource formatted with the number and rendered
	 * as HTML.
	 */
	TextView mLimitTextLen = null;
	/**
	 * Made visible once a replied tweet is set; nothing here hides it again.
	 */
	private LinearLayout mReplyLayout = null;

	/**
	 * Its id becomes the reply id in sendPost.
	 */
	private Tweet mPostReplayed = null;

	TextWatcher onTextChanged = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Remaining = limit minus counted length. For example, a count 5 above the limit shows -5
		// and disables send.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (mPostText != null) {

				int currentLen = 0;

				String tweetMessage = "";

				if (mPostText.getText() != null) {

					tweetMessage = mPostText.getText().toString();
				}

				// The length comes from UtilTwitter.countTweet rather than String.length(), so all
				// counting rules live there.
				currentLen = UtilTwitter.countTweet(tweetMessage, getContext());

				if (mLimitTextLen != null) {

					mLimitTextLen.setText(Html.fromHtml(getResources().getString(R.string.view_twitter_input_text_limit, (UtilTwitter.LIMIT_SIZE_TWITTER_TEXT - currentLen))));
				}

				if (mSend != null) {

					// A count exactly equal to the limit still leaves send enabled.
					if (currentLen > UtilTwitter.LIMIT_SIZE_TWITTER_TEXT) {

						mSend.setEnabled(false);

					} else {

						mSend.setEnabled(true);
					}
				}
			}
		}
	};

	public TwitterInputView(Context context) {
		super(context);
		init(context);
	}

	public TwitterInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TwitterInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only a weak reference is kept, so mContext.get() may return null once the context is
		// gone.
		mContext = new WeakReference<Context>(context);

		// Passing this as the parent attaches the layout to this view, so root is this view.
		View root = inflater.inflate(R.layout.view_twitter_input, this);
		mappingComponents(root);

		if (mPostReplayed != null && mReplyLayout != null) {

			mReplyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void mappingComponents(View container) {

		View view = container.findViewById(R.id.view_twitter_input_message);

		if (view != null && view instanceof EditText) {

			mPostText = (EditText) view;
			mPostText.addTextChangedListener(onTextChanged);
		}

		view = container.findViewById(R.id.view_twitter_text_limit);

		if (view != null && view instanceof TextView) {

			mLimitTextLen = (TextView) view;
			// Before any typing, the label shows the full limit as remaining.
			mLimitTextLen.setText(Html.fromHtml(getResources().getString(R.string.view_twitter_input_text_limit, UtilTwitter.LIMIT_SIZE_TWITTER_TEXT)));
		}

		view = container.findViewById(R.id.view_twitter_btn_send);

		// The send button must be a UOLButton; otherwise mSend stays unset and the counter cannot
		// enable or disable it.
		if (view != null && view instanceof UOLButton) {

			mSend = (UOLButton) view;
			mSend.setOnClickListener(sendPostOnClickListener);
		}

		view = container.findViewById(R.id.view_twitter_reply_layout);

		if (view != null && view instanceof LinearLayout) {

			mReplyLayout = (LinearLayout) view;
		}
	}

	@Override
	protected boolean isLoggedOnSocialNetwork() {

		return SocialManager.isUserLoggedOnTwitter(mContext.get());
	}

	@Override
	protected void loginOnSocialNetwork() {

		ConfigSocialManager.loginTwitter(mContext.get(), mSocialLoginListener);
	}

	@Override
	protected boolean sendPost(PostMessageBean post) {

		// Only replies carry a reply id.
		if (mPostReplayed != null) {

			post.setReplyId(mPostReplayed.getId());
		}

		// Links are replaced only now, so the on-screen count was computed on the text as typed.
		post.setContent(UtilTwitter.replaceLinks(post.getContent()));

		// The result of SocialManager.sendPost is returned unchanged.
		return SocialManager.sendPost(mContext.get(), SocialManager.SN_TWITTER, post);
	}

	/**
	 * Builds "name " with the cursor placed after the space; for example, "abc" gives "abc " and
	 * cursor 4. A null or empty name gives empty text and cursor 0.
	 */
	private void setText(String replyUsername) {

		StringBuilder text = new StringBuilder();

		int cursor = 0;

		if (UtilString.isStringNotEmpty(replyUsername)) {

			text.append(replyUsername);
			text.append(" ");

			cursor = text.length();
		}

		if (mPostText != null) {

			// Focus is requested even when the text is left untouched.
			mPostText.requestFocus();

			String currentText = mPostText.getText().toString();

			// Only an empty field is overwritten, so existing input is preserved.
			if (currentText != null && currentText.equals("")) {

				mPostText.setText(text.toString());
				mPostText.setSelection(cursor);
			}
		}
	}

	/**
	 * The message is used as the prefix that setText places before the cursor.
	 */
	public void setData(String message) {

		setText(message);
	}

	/**
	 * A null tweet only clears the field; it does not hide a reply layout that is already visible.
	 */
	public void setPostReplayed(Tweet postReplayed) {

		mPostReplayed = postReplayed;

		if (mPostReplayed != null && mReplyLayout != null) {

			mReplyLayout.setVisibility(View.VISIBLE);
		}
	}
}
