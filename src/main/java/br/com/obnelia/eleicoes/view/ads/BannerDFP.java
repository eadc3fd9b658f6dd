/*
 * Wraps a Google Publisher smart banner so UOLAds can drive it as an ad view, even though this
 * class is not itself a View. Construction checks Google Play services, then builds the
 * PublisherAdView from a DFP banner config. UOLAds adds that inner view through getAdView,
 * attaches a listener with setListener and calls update to start loading. Load failures go to that
 * listener, and leaving the app for an ad is reported to the hosting activity.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import br.com.obnelia.eleicoes.model.bean.ads.AdsBannerDFPConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.ref.WeakReference;

public class BannerDFP extends AdListener implements IUOLAdsView {
    private PublisherAdView mAdView;
    /**
     * Held weakly so this wrapper does not keep the activity alive; get() may return null.
     */
    private WeakReference<Context> mContext;
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Receives onError when a load fails; stays null until setListener is called.
     */
    private IUOLAdsListener mIUOLAdsListener = null;
    private AdsViewBaseConfigBean mAdsViewBaseConfigBean;

    /**
     * The attribute-set constructors leave the config null, so init creates no ad view and
     * getAdView returns null.
     */
    public BannerDFP(Context context, AttributeSet _attrs) {
        this.init(context);
    }

    public BannerDFP(Context context, AttributeSet _attrs, int _defStyleAttr) {
        this.init(context);
    }

    public BannerDFP(@NonNull Context context, @Nullable AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        // Assigned before init because init reads it to pick the ad unit.
        this.mAdsViewBaseConfigBean = _adsViewBaseConfigBean;
        this.init(context);
    }

    /**
     * Init the view.
     */
    private void init(@NonNull Context _context) {
        final int _RESPONSE = GooglePlayServicesUtil.isGooglePlayServicesAvailable(_context);
        if (_RESPONSE == ConnectionResult.SUCCESS) {
            this.mContext = new WeakReference<>(_context);

            // Only a DFP banner config yields an ad view; any other type leaves mAdView null, so
            // clearView and update do nothing.
            if (this.mAdsViewBaseConfigBean != null && this.mAdsViewBaseConfigBean instanceof AdsBannerDFPConfigBean) {
                final AdsBannerDFPConfigBean _adsViewBaseConfigBean = (AdsBannerDFPConfigBean) this.mAdsViewBaseConfigBean;

                if (this.mContext != null && this.mContext.get() != null) {
                    this.mAdView = new PublisherAdView(this.mContext.get());

                    this.mAdView.setAdUnitId(_adsViewBaseConfigBean.getAdUnit());
                    this.mAdView.setAdSizes(AdSize.SMART_BANNER);

                    this.mAdView.setAdListener(this);
                }
            }
        } else {
            // Showing the error dialog requires the context to be an Activity.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(_RESPONSE, (Activity) _context,
                    REQUEST_RESOLVE_ERROR);
            errorDialog.show();
        }
    }

    @Override
    public void clearView() {
        if (this.mAdView != null) {
            this.mAdView.removeAllViews();
        }
    }

    @Nullable
    public View getAdView() {
        return this.mAdView;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        if (this.mIUOLAdsListener != null) {
            this.mIUOLAdsListener.onError(null);
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (this.mContext != null && this.mContext.get() != null) {
            if (this.mContext.get() instanceof ActionBarBaseActivity) {
                ((ActionBarBaseActivity) this.mContext.get()).setAdLeftApplication();
            }
        }
    }

    public void setListener(@NonNull IUOLAdsListener _iUOLAdsListener) {
        this.mIUOLAdsListener = _iUOLAdsListener;
    }

    /**
     * Update the view with the config.
     */
    @Override
    public void update(@Nullable AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        // The config argument is not used here; the ad unit and size were fixed in init.
        if (this.mAdView != null) {
            // Initiate a generic request to load it with an ad.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            this.mAdView.loadAd(adRequest);
        }
    }
}
