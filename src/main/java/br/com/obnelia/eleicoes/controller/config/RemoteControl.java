/*
 * Decides which version warning a VersionConfigBean calls for and shows or dismisses it as a
 * WarnDialogFragment. A caller gets the type from handleRemoteConfig and passes it to
 * displayDialog, which keeps the shown fragment so that dismiss can close it later. The
 * optional-update warning is throttled through a time stamp in shared preferences. It is offered
 * only after the stored time has passed, and offering it pushes the stamp forward by the
 * configured repeat interval.
 */
package br.com.obnelia.eleicoes.controller.config;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import br.com.obnelia.eleicoes.model.bean.config.VersionConfigBean;
import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.utils.config.UtilsConfig;
import br.com.obnelia.eleicoes.view.config.WarnDialogFragment;

public class RemoteControl {

    private DialogFragment mDialogFragment = null;

    private boolean mustShowDialogUpdate(final Context context) {

        long nextTimerUpdate = SharedPreferencesManager.readPreferenceLong(context, "exipired_update_timer");
        long timeNow = System.currentTimeMillis();
        return (timeNow > nextTimerUpdate);
    }

    private void saveNextRepeatTimeUpdate(final Context context, final VersionConfigBean config) {
        long timeNow = System.currentTimeMillis();
        // lastUpdateRepeat is in seconds: a value of 3600 stores the current time plus 3,600,000
        // ms, so the optional update is not offered again for an hour.
        long timeRepeat = config.getLastUpdateRepeat() * 1000L;
        long lastSaveTime = timeNow + timeRepeat;
        SharedPreferencesManager.writePreferenceLong(context, "exipired_update_timer", lastSaveTime);
    }

    public void dismiss() {
        if (mDialogFragment != null) {
            if (mDialogFragment.isVisible()) {
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // once the host has saved its state.
                mDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    public void displayDialog(final int dialogType,
                              final WarnDialogFragment.DialogControllerListener listener,
                              final FragmentManager fragmentManager,
                              final VersionConfigBean config) {
        // A type of -1, or a null listener or fragment manager, shows nothing and leaves any
        // earlier fragment reference in place.
        if (dialogType != -1) {
            if (listener != null && fragmentManager != null) {
                mDialogFragment = WarnDialogFragment.newInstance(dialogType, listener, config);
                mDialogFragment.show(fragmentManager, "dialog");
            }
        }
    }

    /**
     * Returns the dialog type to show: 3 for remote block, 2 for required version,
     * 1 for last version available, or -1 for none.
     */
    public int handleRemoteConfig(final Context context, final VersionConfigBean config) {

        if (context != null) {

            final String versionApp = UtilsConfig.getApplicationVersionName(context);

            // Checks run by priority: a remote block wins over a required update, which wins over
            // an optional one, and only the optional case is throttled and writes preferences.
            if (config.getRemoteBlockEnabled()) {
                return 3;
            } else {
                final String requiredVersion = config.getRequiredVersionVersion();

                if (requiredVersion != null && requiredVersion.length() > 0) {
                    final int compare = UtilsConfig.compareVersionString(requiredVersion, versionApp);
                    if (compare > 0) {
                        return 2;
                    }
                }

                final String lastVersion = config.getLastUpdateVersion();

                if (lastVersion != null && lastVersion.length() > 0 &&
                        context != null) {
                    final int compare = UtilsConfig.compareVersionString(lastVersion, versionApp);
                    if (compare > 0) {
                        if (mustShowDialogUpdate(context)) {
                            saveNextRepeatTimeUpdate(context, config);
                            return 1;
                        }
                    }
                }
            }
        }

        return -1;
    }
}
