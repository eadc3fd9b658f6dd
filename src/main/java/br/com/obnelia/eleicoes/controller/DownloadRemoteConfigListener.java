/*
 * Passes the remote-config task's callbacks back to Bootstrap and advances its queue on completion
 * or cancellation. A RemoteConfigBean without an error is stored in UOLSingleton. A null,
 * wrong-typed or failed result is dropped, so later steps read whatever config was stored before.
 */
package br.com.obnelia.eleicoes.controller;

import android.util.Log;

import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

class DownloadRemoteConfigListener implements AsyncTaskListener {

    // ==============================
    // Attributes
    // ==============================
    final Bootstrap bootstrap;

    // ==============================
    // Public Methods
    // ==============================

    /**
     * Class constructor.
     *
     * @param bootstrap
     */
    DownloadRemoteConfigListener(Bootstrap bootstrap) {

        this.bootstrap = bootstrap;
    }

    // ==============================
    // Public Accessors (Overrides)
    // ==============================

    @Override
    public void onCancelled() {

        // Cancellation still advances, so start-up continues with the config already stored.
        bootstrap.runNextStep(false);
    }

    @Override
    public void onPostExecute(Object result) {

        if (result != null && result instanceof RemoteConfigBean) {

            // An error-flagged bean is neither stored nor logged.
            if (!((RemoteConfigBean) result).hasError()) {

                UOLSingleton.getInstance().initRemoteConfig((RemoteConfigBean) result);
            }

        } else {

            Log.e(Bootstrap.TAG, "The result from remote config is not an instance valid.");
        }

        bootstrap.runNextStep(false);
    }

    @Override
    public void onPreExecute() {

        // Do nothing
    }
}
