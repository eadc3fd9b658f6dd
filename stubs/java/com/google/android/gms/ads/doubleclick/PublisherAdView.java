// Stand-in for Google Play Services ads (not served as a jar): a plain placeholder banner, no
// network.
//
// Load rule (same for PublisherInterstitialAd): loadAd() decides from the ad unit id set at that
// moment and posts the result to the main looper, like a real asynchronous ad; the listener set
// when the result runs is the one called.
// - null or blank ad unit id          -> onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)
// - id containing "nofill" (any case) -> onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
// - any other id                      -> the view shows one TextView "Publicidade" (dark grey on
//                                        light grey), then onAdLoaded()
// A tap on that placeholder is answered as an ad click: onAdOpened(), then onAdLeftApplication().
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public class PublisherAdView extends FrameLayout {
    static final int LOADED = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdSize[] mAdSizes;
    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        // The sizes are never read; the placeholder is always full width and as high as its text.
        mAdSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        // The request is ignored. Play Services throws IllegalStateException for an unset ad unit
        // id or size, instead of a failure callback.
        final int result = resultFor(mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == LOADED) {
                    showPlaceholder();
                }
                AdListener listener = mAdListener;
                if (listener == null) {
                    return;
                }
                if (result == LOADED) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(result);
                }
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Publicidade");
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.LTGRAY);
        text.setGravity(Gravity.CENTER);
        text.setPadding(8, 8, 8, 8);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdLeftApplication();
                }
            }
        });
        addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** LOADED, or the AdRequest error code the load rule gives for this ad unit id. */
    static int resultFor(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().length() == 0) {
            return AdRequest.ERROR_CODE_INVALID_REQUEST;
        }
        if (adUnitId.toLowerCase(Locale.ROOT).contains("nofill")) {
            return AdRequest.ERROR_CODE_NO_FILL;
        }
        return LOADED;
    }
}
