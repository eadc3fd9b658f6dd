package br.com.obnelia.eleicoes.view;

import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;

import java.util.TimerTask;

/**
 * This checks whether any activity is still running, and a count of zero is taken to mean the app
 * is in the background.
 */
public class BackgroundTimerTask extends TimerTask {
    private static final String TAG = BackgroundTimerTask.class.getSimpleName();
    @Override
    public void run() {
        if (UtilsBaseActivity.getRunningActivitiesCount() == 0) {
            // no activity is running, the app is in background
        }
    }
}
