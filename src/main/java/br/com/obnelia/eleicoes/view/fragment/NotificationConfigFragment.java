/*
 * Lets the user switch push notifications on or off with a checkbox, which starts from
 * PushCentral's current state. A click shows a progress dialog, asks PushCentral to register or
 * unregister with this fragment as listener, and sends an ON or OFF tracking event. onRegister
 * closes the dialog and, on a false result, flips the checkbox back and shows an error toast.
 * While mDialog is non-null, further clicks start no new request.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.AppEleicoes;
import br.com.obnelia.eleicoes.controller.push.PushCentral;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ReceiveAlertTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ReceiveAlertTrack.ReceiveAlertTrackType;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

public class NotificationConfigFragment extends Fragment implements PushCentral.RegisterListener {

    ProgressDialog mDialog;
    CheckBox mCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_notification_config, container, false);

        mCheckBox = (CheckBox) view.findViewById(R.id.check_notification);
        boolean enabled = PushCentral.getInstance().isPushEnabled();
        if (mCheckBox != null) {
            mCheckBox.setChecked(enabled);
            mCheckBox.setOnClickListener(mCheckboxListener);
        }

        return view;
    }

    private final View.OnClickListener mCheckboxListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // By the time onClick runs the checkbox has already toggled, so isChecked is the state
            // the user asked for.
            final boolean enable = mCheckBox.isChecked();
            // A pending request blocks new ones; the checkbox still toggles visually, but no
            // request is sent for that click.
            if (mDialog == null) {
                mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.send_push_register_status), true);
                mDialog.setIndeterminate(true);
                mDialog.show();

                ReceiveAlertTrackType trackType = enable ? ReceiveAlertTrackType.ON : ReceiveAlertTrackType.OFF;
                ReceiveAlertTrack track;

                if (enable) {
                    PushCentral.getInstance().registerPush(NotificationConfigFragment.this);
                } else {
                    PushCentral.getInstance().unregisterPush(NotificationConfigFragment.this);
                }

                track = new ReceiveAlertTrack(trackType);
                UolOmnitureManager.getInstance().sendOmniture(track);
            }
        }
    };

    @Override
    public void onRegister(Boolean enable) {
        boolean checkStatus = mCheckBox.isChecked();
        // A false result flips the checkbox back, whether the request was register or unregister;
        // the application context lets the toast show without the activity.
        if (!enable) {
            mCheckBox.setChecked(!checkStatus);
            Context context = AppEleicoes.getInstance().getApplicationContext();
            Toast.makeText(context, context.getText(R.string.enable_push_error), Toast.LENGTH_SHORT).show();
        }
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the dialog reopens the guard in the click listener for the next request.
            mDialog = null;
        }
    }

}
