/*
 * Shows a non-cancelable, full-window translucent dialog whose layout depends on a type string
 * chosen at creation: success, error or empty. newInstance stores the type and a ClickCallback.
 * onCreateDialog inflates the matching layout and wires whichever buttons it contains. Each
 * button, and the back key, dismisses the dialog before reporting to the callback. The type
 * survives recreation through the saved-instance bundle; the callback does not, and onResume takes
 * it from TwitterCallbackManager when the object held there implements ClickCallback.
 */
package br.com.obnelia.loginsocial.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import br.com.obnelia.loginsocial.R;
import br.com.obnelia.loginsocial.TwitterCallbackManager;

/**
 * Display Twitter Dialog Message Success or Error.
 */
public class EvaluateResultFragment extends DialogFragment  {

	/**
	 * Only the first three values select a layout in onCreateDialog; any other type,
	 * EVALUATE_DIALOG included, leaves the dialog view null.
	 */
	public static final String SUCCESS_DIALOG = "successDialog";
	public static final String ERROR_DIALOG = "errorDialog";
	public static final String EMPTY_DIALOG = "emptyDialog";
	public static final String EVALUATE_DIALOG = "EvaluateDialog";
	
	/**
	 * Bundle key under which onSaveInstanceState stores mType and onCreateDialog reads it back.
	 */
	private static final String TYPE_KEY = "type_key";
	
	/**
	 * Receives button and back-key events; while it is null, each handler only dismisses.
	 */
	ClickCallback mCallback = null;
	private String mType = null;
	// Ensures the back key closes the dialog only once
	boolean mBackPressed = false;
	
	/**
	 * Interface of callbacks.
	 */
	public interface ClickCallback {
		void tryAgainAction(Context context);
		/**
		 * loggedSuccess is false only from the empty layout's button; the success button, the
		 * error layout's cancel button and the back key all pass true.
		 */
		void closeAction(boolean loggedSuccess, Context context);
	}
	
	/**
	 * Map all components to capture data
	 * @param view selected layout
	 */
	private void mappingComponents(View view){
		// The view is null when mType matched no layout, and each button lookup is null-checked
		// because a layout need not contain all four buttons.
		if(view != null){
			View btnEvaluateMyAppEvaluateAppOk = view.findViewById(R.id.eval_rating_empty_button);
			if(btnEvaluateMyAppEvaluateAppOk != null){
				btnEvaluateMyAppEvaluateAppOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every handler dismisses first and then reports, passing getActivity() as
						// the context.
						dismiss();
						if (mCallback != null) {
							mCallback.closeAction(false, getActivity());
						}
					}
				});
			}

			View btnEvaluateMyAppEvaluateAppOkSend = view.findViewById(R.id.eval_rating_success_button);
			if (btnEvaluateMyAppEvaluateAppOkSend != null) {
				btnEvaluateMyAppEvaluateAppOkSend.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
						if (mCallback != null) {
							mCallback.closeAction(true, getActivity());
						}
					}
				});
			}

			View btnEvaluateMyAppEvaluateAppCancel = view.findViewById(R.id.eval_rating_error_btn_cancel);
			if(btnEvaluateMyAppEvaluateAppCancel != null){
				btnEvaluateMyAppEvaluateAppCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
						if (mCallback != null) {
							mCallback.closeAction(true, getActivity());
						}
					}
				});
			}

			View btnEvaluateMyAppEvaluateAppTryAgain = view.findViewById(R.id.eval_rating_error_btn_tryagain);
			if(btnEvaluateMyAppEvaluateAppTryAgain != null){
				btnEvaluateMyAppEvaluateAppTryAgain.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
						if (mCallback != null) {
							mCallback.tryAgainAction(getActivity());
						}
					}
				});
			}
		}
	}
	
	public ClickCallback getCallback() {
		return mCallback;
	}
	
	public String getType() {
		return mType;
	}
	
	/**
	 * Create EvaluateResultFragment
	 * @param type type of this
	 * @param callback callback with action sucess
	 * @return EvaluateResultFragment
	 */
	public static EvaluateResultFragment newInstance(String type, ClickCallback callback) {

		EvaluateResultFragment fragment = new EvaluateResultFragment();
		fragment.setType(type);
		fragment.setCallback(callback);
		// Non-cancelable, so outside touches and the back key do not cancel the dialog on their
		// own; back is handled by the key listener set in onCreateDialog.
		fragment.setCancelable(false);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = null;

	    final LayoutInflater inflater = getActivity().getLayoutInflater();
	    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Translucent));

	    // A recreated fragment has lost the fields set by newInstance, so the type comes back from
	    // the bundle; the callback stays null until onResume.
	    if(savedInstanceState != null){
	    	mType = savedInstanceState.getString(TYPE_KEY);
	    }
	    
	    if (mType != null) {
		    if (mType.equals(SUCCESS_DIALOG)) {
		    	view = inflater.inflate(R.layout.view_evaluate_rating_success, null);
		    } else if (mType.equals(ERROR_DIALOG)) {
		    	view = inflater.inflate(R.layout.view_evaluate_rating_error, null);
		    } else if (mType.equals(EMPTY_DIALOG)) {
		    	view = inflater.inflate(R.layout.view_evaluate_rating_empty, null);
		    }

		    mappingComponents(view);
	    }

		AlertDialog alertDialog = builder.create();
		// Zero spacing on all four sides lets the custom layout fill the dialog without extra
		// padding.
		alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Every key is consumed by returning true. For back, mBackPressed lets only the
				// first event act: the key-down and key-up of one press both arrive here, but only
				// the first dismisses and calls closeAction.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(!mBackPressed){
						dismiss();
						if (mCallback != null) {
							mCallback.closeAction(true, getActivity());
						}
						mBackPressed = true;
					}
			    }
				return true;
			}});
		return alertDialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Replaces any callback given to newInstance whenever the manager holds a ClickCallback,
		// which also restores one after recreation.
		if (TwitterCallbackManager.getInstance().getCallback() instanceof EvaluateResultFragment.ClickCallback) {
			mCallback = (EvaluateResultFragment.ClickCallback) TwitterCallbackManager.getInstance().getCallback();
		}
	}
	
    @Override
	public void onSaveInstanceState(Bundle outState) {
	    // see bug #19917
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    // Lets onCreateDialog pick the same layout when the dialog is recreated.
	    outState.putString(TYPE_KEY, mType);
	    super.onSaveInstanceState(outState);
	}
	
	public void setCallback(ClickCallback callback) {
		this.mCallback = callback;
	}
	
	public void setType(String type) {
		this.mType = type;
	}
}
