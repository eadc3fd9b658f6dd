/*
 * Enforces a one-second minimum splash. In the background it sleeps for the part of that second
 * not yet passed since the bootstrap's mStartSplashTime, then advances the Bootstrap queue in
 * onPostExecute on the UI thread. Example: 400 ms elapsed gives a 600 ms sleep; 1200 ms gives
 * none. An interrupted sleep is logged and the queue still advances.
 */
package br.com.obnelia.eleicoes.controller;

import android.os.AsyncTask;
import android.util.Log;

class WaitTask extends AsyncTask<Object, Object, Object> {

    // ==============================
    // Attributes
    // ==============================
    final Bootstrap bootstrap;

    // ==============================
    // Public Method
    // ==============================

    /**
     * Class constructor.
     * @param bootstrap
     */
    WaitTask(Bootstrap bootstrap) {

        super();
        this.bootstrap = bootstrap;
    }

    // ==============================
    // Protected Methods
    // ==============================

    @Override
    protected Object doInBackground(Object... args) {

        try {

            final long elapsedTime = System.currentTimeMillis() - bootstrap.mStartSplashTime;

            if (elapsedTime < 1000) {

                Thread.sleep(1000 - elapsedTime);
            }

        } catch (InterruptedException e) {

            Log.e(Bootstrap.TAG, "Wait splash screen failed.", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        bootstrap.runNextStep(false);

        super.onPostExecute(result);
    }
}
