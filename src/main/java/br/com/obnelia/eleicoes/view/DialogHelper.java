package br.com.obnelia.eleicoes.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

/**
 * AlertDialog Fragment.<br/><br/>
 * <p/>
 * Use the {@link #newInstance(String, String[], OnClickListener)} factory method to create a dialog with one title and many options (analog 
 * to {@link AlertDialog.Builder#setItems(CharSequence[], OnClickListener)}).<br/>
 * Use the {@link #newInstance(String, String, String, OnClickListener, String, OnClickListener, boolean)} factory method to create a dialog with
 * one message and some common buttons (analog to {@link AlertDialog.Builder#setMessage(CharSequence)}).
 */
public class DialogHelper extends DialogFragment {
    /**
     * Values go in the arguments bundle so the dialog can be rebuilt from them after recreation.
     * Listeners cannot be stored there.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CHOICES = "choices";
    private static final String ARG_POSITIVE_BUTTON_MESSAGE = "positiveButtonMessage";
    private static final String ARG_NEGATIVE_BUTTON_MESSAGE = "negativeButtonMessage";
    private static final String ARG_SEND_INTENT_ON_BACK_PRESSED = "sendIntentOnBackPressed";

    enum DialogType {
        MESSAGE, CHOICE
    }

    /**
     * Listeners are held statically and weakly. Each newInstance call replaces the ones from the
     * previous call, so only the most recently created dialog of each kind gets them. If a
     * listener is collected, its button or item is shown with no action.
     */
    private static WeakReference<OnClickListener> sChoiceListener;
    private static WeakReference<OnClickListener> sPositiveListener = null;
    private static WeakReference<OnClickListener> sNegativeListener = null;


    /**
     * Get a new message dialog, analog to {@link AlertDialog#setMessage(CharSequence)}
     */
    public static DialogHelper newInstance(String title, String message, String positiveButtonMsg, OnClickListener positiveListener, 
                                           String negativeButtonMsg, OnClickListener negativeListener,
                                           boolean sendIntentOnBackPressed) {
        final DialogHelper f = new DialogHelper();

        // Supply parameters as an argument.
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, DialogType.MESSAGE);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_BUTTON_MESSAGE, positiveButtonMsg);
        args.putString(ARG_NEGATIVE_BUTTON_MESSAGE, negativeButtonMsg);
        args.putBoolean(ARG_SEND_INTENT_ON_BACK_PRESSED, sendIntentOnBackPressed);
        f.setArguments(args);

        if (positiveListener != null) {
            sPositiveListener = new WeakReference<OnClickListener>(positiveListener);
        } else {
            sPositiveListener = null;
        }
        if (negativeListener != null) {
            sNegativeListener = new WeakReference<OnClickListener>(negativeListener);
        } else {
            sNegativeListener = null;
        }

        return f;
    }

    /**
     * Get a new choice dialog, analog to {@link AlertDialog.Builder#setItems(CharSequence[], OnClickListener)}
     */
    public static DialogHelper newInstance(String title, String[] choices, OnClickListener listener) {
        final DialogHelper f = new DialogHelper();

        // Supply parameters as an argument.
        Bundle args = new Bundle();
        // The bundle is attached before it is filled. This works because the same bundle object is
        // then modified in place.
        f.setArguments(args);

        args.putSerializable(ARG_TYPE, DialogType.CHOICE);
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_CHOICES, choices);

        // A null listener clears the previous one, so the items stay inert.
        if (listener != null) {
            sChoiceListener = new WeakReference<OnClickListener>(listener);
        } else {
            sChoiceListener = null;
        }

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = null;

        // This expects arguments set by one of the factories. Without them, getArguments() is null
        // and this throws.
        DialogType dialogType = (DialogType) getArguments().getSerializable(ARG_TYPE);

        switch (dialogType) {
            case CHOICE:
                dialog = createChoiceDialog();
                break;

            case MESSAGE:
                dialog = createMessageDialog();
                break;

            // The type is only ever MESSAGE or CHOICE, so this returns null only for some other
            // value.
            default:
                break;
        }

        return dialog;
    }

    private Dialog createChoiceDialog() {
        String title = getArguments().getString(ARG_TITLE);
        String[] choices = getArguments().getStringArray(ARG_CHOICES);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        OnClickListener listener = null;
        if (sChoiceListener != null) {
            listener = sChoiceListener.get();
        }

        builder.setTitle(title);
        builder.setItems(choices, listener);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private Dialog createMessageDialog() {
        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE);
        String positive = getArguments().getString(ARG_POSITIVE_BUTTON_MESSAGE);
        String negative = getArguments().getString(ARG_NEGATIVE_BUTTON_MESSAGE);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);

        // A button is added only when its label was given, even if a listener exists.
        if (positive != null) {
            OnClickListener listener = sPositiveListener != null ? sPositiveListener.get() : null;
            builder.setPositiveButton(positive, listener);
        }

        if (negative != null) {
            OnClickListener listener = sNegativeListener != null ? sNegativeListener.get() : null;
            builder.setNegativeButton(negative, listener);
        }

        //handle back button event
        builder.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //catch for back button
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    //transform back pressed into a broadcast intent
                    if (getArguments().getBoolean(ARG_SEND_INTENT_ON_BACK_PRESSED)) {
                        Intent intent = new Intent();
                        intent.setAction("br.com.obnelia.eleicoes.INTENT_DIALOG_BACK_PRESSED");
                        getActivity().sendBroadcast(intent);
                    }

                    // default behavior
                    dialog.cancel();
                }

                //event always handled here
                return true;
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
