/*
 * Shows one of three version alert dialogs chosen by an id (blocked, forced update or optional
 * update), with texts and URLs from a VersionConfigBean. newInstance puts the id in the arguments
 * but keeps the listener and config in fields, and the constructor retains the instance so those
 * fields survive configuration changes. onCreateDialog dispatches on the id; every dialog ignores
 * outside touches, and pressing Back calls the listener's dialogCloseActivity. Update buttons open
 * the config URL with an ACTION_VIEW intent and then close the activity, and the optional dialog's
 * cancel button calls dialogPositiveButtonClicked.
 */
package br.com.obnelia.eleicoes.view.config;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.bean.config.VersionConfigBean;

public class WarnDialogFragment extends DialogFragment {
	
	private static String TAG = WarnDialogFragment.class.getSimpleName();

	/**
	 * Ids accepted by newInstance; any other value makes onCreateDialog return null.
	 */
	public static final int DIALOG_ID_CONFIG_UPDATE_OPTIONAL = 1;
	public static final int DIALOG_ID_CONFIG_UPDATE_FORCED = 2;
	public static final int DIALOG_ID_CONFIG_BLOCKED = 3;
	
	/**
	 * Maximum characters kept from a button title taken from the config: a 20-character title is
	 * cut to its first 14, and shorter ones are kept whole.
	 */
	private static final int BUTTON_TITLE_LIMIT = 14;
	
	DialogControllerListener mListener;
	
	private VersionConfigBean mVersionConfig = null;
	
	private static final String BUNDLE_KEY_DIALOG_ID = "dialog_id";
	
	public WarnDialogFragment() {
		// Retaining the instance keeps mListener and mVersionConfig, which are not saved in the
		// arguments, across activity recreation.
		setRetainInstance(true);
	}
	
	private Dialog displayConfigBlockDialog() {
		Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(mVersionConfig.getRemoteBlockTitle());
		builder.setMessage(mVersionConfig.getRemoteBlockDescription());
		// Not cancelable and without buttons, so the dialog cannot be dismissed from within; Back
		// instead asks the listener to close the activity.
		builder.setCancelable(false);

		builder.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					if(mListener != null) {
						mListener.dialogCloseActivity();
					}
				}
				// Returning false passes the key on to the dialog's default handling, which does
				// not cancel it because it is not cancelable.
				return false;
			}
		});
		
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
				
		return alert;
	}
	
	private Dialog displayConfigUpdateForced() {
		final String urlRM = mVersionConfig.getRequiredVersionUrl();

		Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(mVersionConfig.getRequiredVersionTitle());
		builder.setMessage(mVersionConfig.getRequiredVersionDescription());

		String buttonTitle = getActivity().getString(R.string.request_update_title);
		// Falls back to the app's default update label when the config gives none.
		if(mVersionConfig.getRequiredVersionButtonTitle() != null) {
			buttonTitle = mVersionConfig.getRequiredVersionButtonTitle();
			if(buttonTitle.length() > BUTTON_TITLE_LIMIT) {
				buttonTitle = buttonTitle.substring(0, BUTTON_TITLE_LIMIT);
			}
		}

		builder.setNeutralButton(buttonTitle, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				startViewIntentForURL(urlRM);
				if(mListener != null) {
					mListener.dialogCloseActivity();
				}
			}
		});
		builder.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					if(mListener != null) {
						mListener.dialogCloseActivity();
					}
				}
				// Consuming every key keeps Back from cancelling this dialog, since this builder
				// never calls setCancelable(false).
				return true;
			}
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
				
		return alert;
	}

	private Dialog displayConfigUpdateOptional() {
		final String urlLU = mVersionConfig.getLastUpdateUrl();
		Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(mVersionConfig.getLastUpdateTitle());
		builder.setMessage(mVersionConfig.getLastUpdateDescription());

		String updateTitle = getActivity().getString(R.string.request_update_title); 
		if(mVersionConfig.getLastUpdateConfirmButtonTitle() != null) {
			updateTitle = mVersionConfig.getLastUpdateConfirmButtonTitle();
			if(updateTitle.length() > BUTTON_TITLE_LIMIT) {
				updateTitle = updateTitle.substring(0, BUTTON_TITLE_LIMIT);
			}
		}

		String cancelTitle = getActivity().getString(R.string.request_cancel_title);
		if(mVersionConfig.getLastUpdateCancelButtonTitle() != null) {
			cancelTitle = mVersionConfig.getLastUpdateCancelButtonTitle();
			if(cancelTitle.length() > BUTTON_TITLE_LIMIT) {
				cancelTitle = cancelTitle.substring(0, BUTTON_TITLE_LIMIT);
			}
		}

		builder.setPositiveButton(updateTitle, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				startViewIntentForURL(urlLU);
				if(mListener != null) {
					mListener.dialogCloseActivity();
				}
			}
		});

		builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if(mListener != null) {
					// The cancel button reports through dialogPositiveButtonClicked and, unlike
					// Back, does not close the activity.
					mListener.dialogPositiveButtonClicked();
				}
			}
		});
		
		builder.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					if(mListener != null) {
						mListener.dialogCloseActivity();
					}
				}
				return true;
			}
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
				
		return alert;
	}
	
	public static WarnDialogFragment newInstance(int id, DialogControllerListener listener, VersionConfigBean configBean) {
		WarnDialogFragment frag = new WarnDialogFragment();
		Bundle args = new Bundle();
		args.putInt(BUNDLE_KEY_DIALOG_ID, id);
		frag.setArguments(args);
		frag.setListener(listener);
		frag.setVersionConfig(configBean);
		return frag;
	}
	
	private void setListener(DialogControllerListener listener) {
		mListener = listener;
	}
	
	private void setVersionConfig(VersionConfigBean versionConfig) {
		mVersionConfig = versionConfig;
	}
	
	final void startViewIntentForURL(String url) {
		// A null URL opens nothing; the button handlers still close the activity afterwards.
		if(url != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int id = getArguments().getInt(BUNDLE_KEY_DIALOG_ID);
		
		Dialog dialog = null;
		
		// With no activity there is nothing to build the dialog with, so null is returned; an id
		// missing from the switch also leaves it null.
		if(getActivity() != null) {
		
			switch(id) {
			case DIALOG_ID_CONFIG_BLOCKED:
				dialog = displayConfigBlockDialog();
				break;
		
			case DIALOG_ID_CONFIG_UPDATE_FORCED:
				dialog = displayConfigUpdateForced();
				break;
				
			case DIALOG_ID_CONFIG_UPDATE_OPTIONAL:
				dialog = displayConfigUpdateOptional();
				break;
			}
		} else {
			Log.e(TAG, "getActivity is null");
		}
		
		return dialog;
	}

	/**
	 * Implemented by the caller of newInstance; dialogCloseActivity comes from the update buttons
	 * and Back, and dialogPositiveButtonClicked comes only from the optional dialog's cancel
	 * button.
	 */
	public interface DialogControllerListener {
		public void dialogCloseActivity();
		public void dialogPositiveButtonClicked();
	}

}
