/*
 * Abstract fragment base that decides on each resume whether to reload its content or send a
 * tracking call through sendOmniture. Three broadcast receivers, registered on the host activity
 * in onCreate and removed in onDestroy, set or clear one shared reload flag: app-online and reload
 * broadcasts set it, back-pressed broadcasts clear it. onResume calls reload when the flag is set
 * and an activity is attached, otherwise sendOmniture unless the host reports it was just rotated,
 * and then clears the flag.
 */
package br.com.obnelia.eleicoes.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import br.com.obnelia.eleicoes.mechanism.network.NetworkMonitor;
import br.com.obnelia.eleicoes.utils.UtilsView;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;

/**
 * Base fragment to be used on all Fragments
 */
public abstract class BaseFragment extends Fragment {
    private boolean mNeedReload;

    public BaseFragment() {
        mNeedReload = false;
    }

    /**
     * Returns false for any host that is not an ActionBarBaseActivity, so tracking is sent only
     * from that host type, and not right after a rotation.
     */
    private boolean hasToSendOmniture() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ActionBarBaseActivity) {
            return !((ActionBarBaseActivity) activity).isLastRotated();
        } else {
            return false;
        }
    }

    protected boolean getNeedReload() {
        return mNeedReload;
    }

    private BroadcastReceiver mAppOnlineReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            setNeedReload(true);
        }
    };

    private BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            setNeedReload(true);
        }
    };

    private BroadcastReceiver mBackReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            setNeedReload(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receivers are registered on the activity, not the fragment, so they stay active from
        // here until onDestroy unregisters all three through the same activity.
        getActivity().registerReceiver(mAppOnlineReceiver, new IntentFilter(NetworkMonitor.INTENT_APP_ONLINE));
        getActivity().registerReceiver(mReloadReceiver, new IntentFilter("br.com.obnelia.eleicoes.INTENT_RELOAD"));
        getActivity().registerReceiver(mBackReceiver, new IntentFilter("br.com.obnelia.eleicoes.INTENT_BACK_PRESSED"));
    }

    @Override
    public void onDestroy() {
        UtilsView.unregisterBroadcastReceiver(getActivity(), mAppOnlineReceiver);
        UtilsView.unregisterBroadcastReceiver(getActivity(), mReloadReceiver);
        UtilsView.unregisterBroadcastReceiver(getActivity(), mBackReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getNeedReload() && getActivity() != null) {
            reload();
        } else {
            if (hasToSendOmniture()) {
                sendOmniture();
            }
        }
        // Clearing the flag after either branch means any number of broadcasts before one resume
        // cause at most one reload.
        setNeedReload(false);
    }

    protected abstract void sendOmniture();
    protected abstract void reload();

    protected void setNeedReload(boolean needReload) {
        mNeedReload = needReload;
    }
}
