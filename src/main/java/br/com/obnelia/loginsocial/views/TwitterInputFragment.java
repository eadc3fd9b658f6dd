/*
 * Hosts a TwitterInputView and keeps the tweet being replied to in mPostReplayed. That tweet is
 * restored from the saved-state bundle in onCreate and handed to the view in onCreateView, or at
 * once by setPostReplayed if the view already exists. After the view's first layout pass, the
 * fragment focuses the tweet field and asks for the soft keyboard. onPause hides the keyboard, and
 * onResume refills the field from the superclass's mMessage.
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
import br.com.obnelia.loginsocial.bean.Tweet;

public class TwitterInputFragment extends SocialInputFragment {

	/**
	 * Bundle key used by both onSaveInstanceState and onCreate, so both sides must use this same
	 * constant.
	 */
	private static final String POST_REPLAYED_TAG = "post_replayed_tag";

	/**
	 * Survives before the view exists and across recreation; putSerializable requires Tweet to be
	 * Serializable.
	 */
	private Tweet mPostReplayed;

	/**
	 * Stays null until onCreateView finds a TwitterInputView in the layout, so every use checks it
	 * first.
	 */
	TwitterInputView mTwitterInput = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {

			// mTwitterInput is still null here, so this only stores the tweet; onCreateView
			// forwards it later. The value is null if nothing was saved.
			setPostReplayed((Tweet) savedInstanceState.getSerializable(POST_REPLAYED_TAG));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		final View root = inflater.inflate(R.layout.fragment_twitter_input, container, false);

		if (root != null) {

			View view = root.findViewById(R.id.twitter_input_view);

			if (view != null && view instanceof TwitterInputView) {

				mTwitterInput = (TwitterInputView) view;

				// Covers a tweet set before the view existed, either restored in onCreate or
				// passed to setPostReplayed early.
				if (mPostReplayed != null) {

					mTwitterInput.setPostReplayed(mPostReplayed);
				}

				// The fragment itself is the listener, so focus and the keyboard wait until the
				// view has been laid out.
				mTwitterInput.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}

		return root;
	}

	@Override
	public void onGlobalLayout() {

		Runnable r = null;

		if (mTwitterInput != null) {

			if (mTwitterInput.getTweetText() != null) {

				// Posted to the text field's message queue so that focus and the keyboard request
				// run after the current layout pass finishes.
				r = new Runnable() {
					@Override
					public void run() {
						mTwitterInput.getTweetText().requestFocus();

						try {
							// getActivity() is null once the fragment is detached; the resulting
							// exception is caught and only logged.
							InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.showSoftInput(mTwitterInput.getTweetText(), InputMethodManager.SHOW_IMPLICIT);
						} catch (Exception ex) {
							Log.e(LOG_TAG, "Failed to show the keyboard.");
						}
					}
				};

				mTwitterInput.getTweetText().postDelayed(r, 0);
			}

			// Removing the listener after the first callback means focus is requested once per
			// created view. Removal happens even when there is no tweet field.
			mTwitterInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void onPause() {

		super.onPause();

		if (mTwitterInput != null) {

			// Uses the input view's window token so the keyboard closes when the fragment leaves
			// the screen.
			InputMethodManager inputMethodmanager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodmanager.hideSoftInputFromWindow(mTwitterInput.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		if (mTwitterInput != null) {

			// TwitterInputView.setData writes only into an empty field, so text the user already
			// typed is kept on resume.
			mTwitterInput.setData(mMessage);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		if (outState != null) {

			// A null tweet is saved as well, and onCreate then restores null.
			outState.putSerializable(POST_REPLAYED_TAG, mPostReplayed);
		}
	}

	/**
	 * Safe to call before or after onCreateView: it always stores the tweet and forwards it only
	 * when the view exists.
	 */
	public void setPostReplayed(Tweet postReplayed) {

		mPostReplayed = postReplayed;

		if (mTwitterInput != null) {

			mTwitterInput.setPostReplayed(mPostReplayed);
		}
	}
}
