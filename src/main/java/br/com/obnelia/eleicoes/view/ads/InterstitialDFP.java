/*
 * Counts page views and, at configured positions, loads and shows a full-screen Publisher
 * interstitial. One shared instance holds the count; callers use the static increment, which
 * checks Google Play services and forwards to incrementCount once a config has come through
 * getInstance(config) or init. A loaded ad is shown only while some activity is running, and
 * opening it notifies the host activity and makes the next increment uncounted.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.obnelia.eleicoes.model.bean.ads.AdsInterstitialDFPConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.ref.WeakReference;

public final class InterstitialDFP extends AdListener {
    private PublisherInterstitialAd mInterstitialAd;
    private AdsInterstitialDFPConfigBean mAdsConfig;

    /**
     * Pages counted so far; resetCount sets it back to 0.
     */
    private int mCountPages;
    /**
     * When false, the next incrementCount only sets this back to true without counting, so one
     * call is skipped after an interstitial opens.
     */
    private boolean mCountNextCall;
    private WeakReference<Context> mContext;
    private boolean mInvalidate;
    /**
     * Shared instance, created lazily by getInstance or increment.
     */
    private static InterstitialDFP sInstance;

    private InterstitialDFP() {
        this.mCountPages = 0;
        this.mCountNextCall = true;
        this.mInvalidate = false;
    }

    private InterstitialDFP(@NonNull AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        this.mCountPages = 0;
        this.mCountNextCall = true;
        this.mInvalidate = false;

        init(_adsViewBaseConfigBean);
    }

    @NonNull
    private String getErrorReason(int _errorCode) {
        String _errorReason;
        switch (_errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                _errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                _errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                _errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                _errorReason = "No fill";
                break;
            default:
                _errorReason = "Unknown error";
                break;
        }
        return _errorReason;
    }


    @NonNull
    public static InterstitialDFP getInstance() {
        if (InterstitialDFP.sInstance == null) {
            InterstitialDFP.sInstance = new InterstitialDFP();
        }
        return InterstitialDFP.sInstance;
    }

    @NonNull
    public static InterstitialDFP getInstance(@NonNull AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        if (InterstitialDFP.sInstance == null) {
            InterstitialDFP.sInstance = new InterstitialDFP(_adsViewBaseConfigBean);
        }
        return InterstitialDFP.sInstance;
    }

    private boolean getInvalidate() {
        return this.mInvalidate;
    }

    public static void increment(@NonNull Context _context) {
        final int _RESPONSE = GooglePlayServicesUtil.isGooglePlayServicesAvailable(_context);
        if (_RESPONSE == ConnectionResult.SUCCESS) {
            // A missing or invalidated instance is replaced by one with no config, so counting
            // does nothing until init supplies one.
            if (InterstitialDFP.sInstance == null || InterstitialDFP.sInstance.getInvalidate()) {
                InterstitialDFP.sInstance = new InterstitialDFP();
            }

            InterstitialDFP.sInstance.incrementCount(_context);
        }
    }

    private void incrementCount(@NonNull Context _context) {
        // The else below pairs with the inner if, so with no config nothing happens at all, not
        // even the reset of mCountNextCall.
        if (this.mAdsConfig != null)
            if (this.mCountNextCall) {

                this.mCountPages++;

                final int _START = this.mAdsConfig.getStart();
                final int _STEP = this.mAdsConfig.getStep();

                this.mContext = new WeakReference<>(_context);

                String _message = "start: " + _START + " step: " + _STEP + " current count: " + this.mCountPages;

                // Show at the start page and then every step pages after it.
                if (this.mCountPages == _START
                        || (this.mCountPages > _START && (this.mCountPages - _START) % _STEP == 0)) {
                    // Example with start 3 and step 2: counts 3, 5, 7 and so on load an ad, count
                    // 3 with the home ad unit and the rest with the regular one; counts 1, 2, 4
                    // and 6 load nothing. A step of 0 makes the modulus throw once the count
                    // passes start.
                    String adUnit = this.mAdsConfig.getAdUnit();
                    if (this.mCountPages == _START) {
                        adUnit = this.mAdsConfig.getHomeAdUnit();
                    }

                    // A new interstitial is built for each hit and replaces the one that
                    // onAdLoaded shows.
                    this.mInterstitialAd = new PublisherInterstitialAd(_context);

                    this.mInterstitialAd.setAdUnitId(adUnit);

                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    this.mInterstitialAd.loadAd(adRequest);
                    this.mInterstitialAd.setAdListener(this);

                    _message = "count reached: " + this.mCountPages + " starting to load interstitial ad using adUnit " + adUnit;
                }
            } else {
                this.mCountNextCall = true;
            }
    }

    public final void init(@Nullable AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        // Configs of any other type are ignored and the previous config is kept.
        if (_adsViewBaseConfigBean != null && _adsViewBaseConfigBean instanceof AdsInterstitialDFPConfigBean) {
            this.mAdsConfig = (AdsInterstitialDFPConfigBean) _adsViewBaseConfigBean;
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String _error = "Interstitial failed to load - reason: " + this.getErrorReason(errorCode);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();

        // An ad that finishes loading while no activity is running is not shown.
        if(this.mInterstitialAd.isLoaded() && UtilsBaseActivity.getRunningActivitiesCount() != 0){
            this.mInterstitialAd.show();
        }
    }

    @Override
    public final void onAdOpened() {
        // Only ActionBarBaseActivity hosts are notified, and only then is the next count skipped.
        if (this.mContext != null && this.mContext.get() instanceof ActionBarBaseActivity) {
            ((ActionBarBaseActivity) this.mContext.get()).setAdLeftApplication();
            this.mCountNextCall = false;
        }
    }

    public final void resetCount() {
        this.mCountPages = 0;
    }

    public final void setCountNextCall(boolean _countNextCall) {
        this.mCountNextCall = _countNextCall;
    }
}
