/*
 * Counts down the given time in one-second ticks, ignores the ticks, and tells a
 * SplashTimerListener when the time is up.
 */
package br.com.obnelia.eleicoes.controller.ads;

import android.os.CountDownTimer;

public class SplashTimer extends CountDownTimer {

    private static final long COUNT_DOWN_INTERVAL = 1000;
    private SplashTimerListener mListener = null;

    public SplashTimer(long millisInFuture, final SplashTimerListener listener) {
        super(millisInFuture, COUNT_DOWN_INTERVAL);
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //Do nothing
    }

    @Override
    public void onFinish() {
        // The constructor's listener is called without a null check, so it must be non-null when
        // the timer ends.
        mListener.onTimerEnded();
    }

    public interface SplashTimerListener {
        public void onTimerEnded();
    }
}
