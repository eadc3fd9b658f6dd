// Stand-in for Google Play Services ads (not served as a jar): a full-screen ad that shows
// nothing, no network.
//
// loadAd() follows the rule in PublisherAdView (blank id -> ERROR_CODE_INVALID_REQUEST, id
// containing "nofill" -> ERROR_CODE_NO_FILL, else success), posted to the main looper; on success
// isLoaded() becomes true just before onAdLoaded(). show() does nothing unless loaded; then
// isLoaded() turns false at once, the ad unit id joins shownAdUnits() (what the user has seen, for
// checks) and onAdOpened() and onAdClosed() are posted, in that order.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PublisherInterstitialAd {
    private static final List<String> sShownAdUnits = new CopyOnWriteArrayList<String>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        // Play Services throws IllegalStateException when no ad unit id is set; this stub reports
        // INVALID_REQUEST instead.
        final int result = PublisherAdView.resultFor(mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = result == PublisherAdView.LOADED;
                AdListener listener = mAdListener;
                if (listener == null) {
                    return;
                }
                if (mLoaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(result);
                }
            }
        });
    }

    /** Ad unit ids of the interstitials shown in this process, oldest first. */
    public static List<String> shownAdUnits() {
        return new ArrayList<String>(sShownAdUnits);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        sShownAdUnits.add(mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }
}
