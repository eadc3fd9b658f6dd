/*
 * Downloads splash ad images in the background, one URL at a time, and returns them as a list for
 * subclasses to handle. Each download goes through retrieveBitmap, which retries after an
 * EOFException and turns an HTTP error into an entry carrying the status and body. All downloads
 * share one RequestTimer, which is restarted for each image and cancelled afterwards. If the timer
 * runs out, it cancels the whole task, which ends both the current request loop and the loop over
 * the remaining URLs.
 */
package br.com.obnelia.eleicoes.controller.ads;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import br.com.obnelia.eleicoes.model.bean.ErrorMessage;
import br.com.obnelia.eleicoes.model.bean.ads.SplashScreenAdBitmap;
import br.com.obnelia.eleicoes.utils.DeviceInfo;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.HttpException;
import br.com.obnelia.tools.communication.RequestHelper;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.communication.bean.RequestResponseBean;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This task is used to download splash ads image, some works must be performed
 * in background (time consuming), that's why this task uses a AsyncTask.
 */
public abstract class DownloadSplashAdsTask extends AsyncTask<String, Void, List<SplashScreenAdBitmap>> {

    static final String TAG = DownloadSplashAdsTask.class.getSimpleName();
    /**
     * Total attempts per image for EOF failures: the counter is pre-incremented, so the first EOF
     * gives 1 < 2 and one retry, and the second gives 2 < 2 and stops with a null result.
     */
    private final static int RETRY_COUNT = 2;
    private final RequestTimer mRequestTimer;

    public DownloadSplashAdsTask() {
        mRequestTimer = new RequestTimer(DownloadSplashAdsTask.this);
    }

    /**
     * Returns a bitmap entry on success and an entry with a null bitmap plus ErrorMessage on an
     * HTTP error; it returns null on cancellation, repeated EOF, a null decode or any other
     * failure.
     */
    private SplashScreenAdBitmap retrieveBitmap(final String imageUrl) {
        final RequestHelper request = new RequestHelper();
        SplashScreenAdBitmap splashScreenAdBitmap = null;

        try {
            // Set timeout for splash screen ads
            mRequestTimer.start();

            int retryCounter = 0;
            boolean retry = false;

            do {
                // The request is rebuilt with its headers on every attempt, so a retry starts from
                // a fresh request.
                request.createRequest(RequestType.GET, null, null, imageUrl);
                request.addHeader("Origin", "http://splash-origin.example");
                request.addHeader("User-Agent", DeviceInfo.getInstance().getUserAgent());

                // Option to cancel method upper level
                if (!isCancelled()) {
                    try {
                        // This timeout and the RequestTimer's duration both come from
                        // Utils.getTimeoutForSplashBanners().
                        final Bitmap bitmap = request.processResponseAsBitmap(
                                request.executeRequest(Utils.getTimeoutForSplashBanners()));

                        if (bitmap != null) {
                            splashScreenAdBitmap = new SplashScreenAdBitmap(imageUrl, bitmap);
                        }
                        retry = false;
                    } catch(EOFException eofException) {
                        retry = (++retryCounter < RETRY_COUNT);
                    }
                } else {
                    retry = false;
                }
            } while (retry);

        } catch (CommunicationException e) {
            Log.e(TAG, "Communication error on request: ", e);
        } catch (HttpException e) {
            String responseAsString = null;
            final RequestResponseBean requestResponseBean = e.getRequestResponse();
            try {
                responseAsString = request.processResponseAsString(requestResponseBean);
            } catch (IOException e1) {
                Log.e(TAG, "Error converting request response: ", e1);
            }
            Log.e(TAG, "Error on request code: " + requestResponseBean.getStatus() + "/" + responseAsString, e);

            final ErrorMessage errorMessage = new ErrorMessage(requestResponseBean.getStatus(), responseAsString);
            // An entry is still returned so doInBackground keeps this URL in the list with the
            // server status and body.
            splashScreenAdBitmap = new SplashScreenAdBitmap(imageUrl,  null);
            splashScreenAdBitmap.setErrorMessage(errorMessage);
        } catch (Exception e) {
            Log.e(TAG, "Generic error on request: ", e);
        } finally {
            //Clear timeout request
            mRequestTimer.cancel();
        }

        return splashScreenAdBitmap;
    }

    /**
     * Cancel current async task
     */
    public final void cancelAsyncTask() {
        // cancel(true) may interrupt the running download; stopping the timer as well keeps its
        // onFinish from firing later and logging a timeout.
        this.cancel(true);
        if (mRequestTimer != null) {
            mRequestTimer.cancel();
        }
    }

    @Override
    protected final List<SplashScreenAdBitmap> doInBackground(String... imagesUrls) {
        final List<SplashScreenAdBitmap> splashScreenAdBitmapList = new ArrayList<SplashScreenAdBitmap>();

        if (imagesUrls != null && imagesUrls.length > 0) {
            // Once the timer or a caller cancels the task, no further URLs are fetched, but
            // entries already collected stay in the list.
            for(int i = 0; i < imagesUrls.length && !isCancelled(); i++) {
                final String imagesUrl = imagesUrls[i];
                // Null or blank URLs are skipped and null results are dropped, so the list may be
                // empty but is never null.
                if (imagesUrl != null && imagesUrl.trim().length() > 0) {
                    final SplashScreenAdBitmap result = retrieveBitmap(imagesUrl);
                    if (result != null) {
                        splashScreenAdBitmapList.add(result);
                    }
                }
            }
        }

        return splashScreenAdBitmapList;
    }

    class RequestTimer extends CountDownTimer {
        private static final long COUNT_DOWN_INTERVAL = 1000;
        final DownloadSplashAdsTask task;

        public RequestTimer(DownloadSplashAdsTask task) {
            super(Utils.getTimeoutForSplashBanners(), COUNT_DOWN_INTERVAL);
            this.task = task;
        }

        @Override
        public void onFinish() {
            Log.e(TAG, "Timeout downloading splash image");
            // An interrupting cancel stops the whole task, not just the current image.
            task.cancel(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
