/*
 * Plays a splash ad as a timed slideshow: update turns the config into a list of portrait image
 * URLs, which are downloaded one at a time. Each real image stays up for mImageDuration ms, and a
 * download that finishes while the current image is still showing waits in mCurrentDrawable until
 * the timer ends. The download callbacks and onTimerEnded share mTimerEnded, mDownloadFinished and
 * mCurrentImageIndex to decide whether to show, wait or finish. Finishing, including after a
 * download error, sends the END_ADS broadcast.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.obnelia.eleicoes.controller.ads.DownloadSplashAdsTask;
import br.com.obnelia.eleicoes.controller.ads.SplashTimer;
import br.com.obnelia.eleicoes.model.bean.ads.AdsImageViewSequenceConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsUrls;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.SplashScreenAdBitmap;

import java.util.ArrayList;
import java.util.List;

public class UOLAdsImageViewSequence extends ImageView implements SplashTimer.SplashTimerListener, IUOLAdsView {

    /**
     * Milliseconds per image; update sets it to the config time times 1000, so 3 gives 3000.
     */
    private long mImageDuration = 1000;
    /**
     * Starts true so the first downloaded image is shown at once.
     */
    private boolean mTimerEnded = true;
    /**
     * Downloaded image waiting for the running timer to end; null when none waits.
     */
    private BitmapDrawable mCurrentDrawable = null;
    private List<String> mImageURLArray = null;
    private int mCurrentImageIndex = 0;
    private SplashTimer mTimer = null;
    private DownloadSplashAdsTask mTask = null;
    /**
     * Cleared when each download starts and set only when it yields a real image.
     */
    private boolean mDownloadFinished = false;

    public UOLAdsImageViewSequence(@NonNull final Context _context) {
        super(_context);
        this.init();
    }

    public UOLAdsImageViewSequence(@NonNull final Context _context, @Nullable final AttributeSet _attrs) {
        super(_context, _attrs);
        this.init();
    }

    public UOLAdsImageViewSequence(@NonNull final Context _context, @Nullable final AttributeSet _attrs, final int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
        this.init();
    }

    /**
     * Returns true for null or a 1x1 bitmap, which the sequence treats as no ad and skips; any
     * other size counts as an image.
     */
    private boolean checkNoAdImage(BitmapDrawable _bitmapDrawable) {

        boolean _returns = true;

        if (_bitmapDrawable != null) {
            final int _HEIGHT = _bitmapDrawable.getBitmap().getHeight();
            final int _WIDTH = _bitmapDrawable.getBitmap().getWidth();

            if (_WIDTH != 1 || _HEIGHT != 1) {
                _returns = false;
            }
        }
        return _returns;
    }

    private void downloadCurrentImage() {
        this.mDownloadFinished = false;

        // Cancellation and empty results both end the whole sequence rather than moving on to the
        // next URL.
        this.mTask = new DownloadSplashAdsTask() {

            @Override
            protected void onCancelled() {
                Log.e("View", "Error loading splash image ad (onCancelled)");
                // In case of error, close view.
                UOLAdsImageViewSequence.this.onFinishSequence();

                super.onCancelled();
            }

            @Override
            protected void onPostExecute(List<SplashScreenAdBitmap> _result) {
                super.onPostExecute(_result);

                if (_result != null && !_result.isEmpty() && _result.get(0).getBitmap() != null) {
                    UOLAdsImageViewSequence.this.onDownloadFinished(new BitmapDrawable(getResources(), _result.get(0).getBitmap()));
                } else {
                    Log.e("View", "Error loading splash image ad " + String.valueOf(_result));
                    // In case of error, close view.
                    UOLAdsImageViewSequence.this.onFinishSequence();
                }
            }
        };
        // Needs update to have filled mImageURLArray first.
        this.mTask.execute(this.mImageURLArray.get(this.mCurrentImageIndex));
    }

    private void downloadNextImage() {
        this.mCurrentImageIndex++;
        if (this.mCurrentImageIndex < this.mImageURLArray.size()) {
            this.downloadCurrentImage();
        } else if (this.mTimerEnded && checkNoAdImage(this.mCurrentDrawable)) {
            this.onFinishSequence();
        }
    }

    private void init() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setScaleType(ScaleType.FIT_CENTER);
    }

    /* package */ final void onDownloadFinished(BitmapDrawable _bitmapDrawable) {

        // A 1x1 image leaves mDownloadFinished false and goes straight to the next URL.
        if (!this.checkNoAdImage(_bitmapDrawable)) {
            this.mDownloadFinished = true;
            if (!this.mTimerEnded) {
                // Shown when the current timer ends.
                this.mCurrentDrawable = _bitmapDrawable;
                // Returning here leaves the next download to onTimerEnded.
                return;
            } else {
                this.updateImage(_bitmapDrawable);
            }
        }
        this.downloadNextImage();
    }

    /**
     * Makes the parent visible, so this view must already sit inside one, then starts a fresh
     * timer of mImageDuration ms that gets this view as its listener.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateImage(BitmapDrawable _bitmapDrawable) {

        ((View) getParent()).setVisibility(VISIBLE);
        this.setImageDrawable(_bitmapDrawable);

        this.mTimerEnded = false;

        this.mTimer = new SplashTimer(this.mImageDuration, this);
        this.mTimer.start();
    }

    @Override
    public void clearView() {
        setVisibility(View.GONE);
    }

    public void onFinishSequence() {
        final Intent _adsIntent = new Intent("br.com.obnelia.android.intent.END_ADS");
        getContext().sendBroadcast(_adsIntent);
    }

    @Override
    public void onTimerEnded() {

        this.mTimerEnded = true;

        // Example with two URLs: image 1 shows and image 2 downloads and waits; at the first timer
        // end the index reaches 2 and image 2 shows with a new timer; at the second the index
        // equals the size and the sequence finishes.
        if (this.mCurrentImageIndex == this.mImageURLArray.size()) {
            this.onFinishSequence();
        } else if (this.mDownloadFinished) {
            // The next download starts before the waiting image is shown; updateImage restarts the
            // timer and clears mTimerEnded. Once shown, the image no longer waits.
            downloadNextImage();
            updateImage(this.mCurrentDrawable);
            this.mCurrentDrawable = null;
        }
    }

    @Override
    public void update(@Nullable AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        this.mImageURLArray = new ArrayList<>();
        // The cast requires an image-sequence config; any other type throws ClassCastException.
        final AdsImageViewSequenceConfigBean _adsImageViewSequenceConfigBean = (AdsImageViewSequenceConfigBean) _adsViewBaseConfigBean;

        for (final AdsUrls _adsUrlsBean : _adsImageViewSequenceConfigBean.getUrls()) {
            String adsURL;
            // Splash is always in portrait by default.
            adsURL = _adsUrlsBean.getPortraitUrl();

            this.mImageURLArray.add(adsURL);
        }

        this.setBackgroundColor(_adsImageViewSequenceConfigBean.getBackground());
        this.mImageDuration = _adsImageViewSequenceConfigBean.getTime() * 1000;

        final String _message = "Splash will load " + this.mImageURLArray.size() + " images for " + this.mImageDuration + " ms each";
        // Restarts from the first URL on every update.
        this.mCurrentImageIndex = 0;
        this.downloadCurrentImage();
    }

}
