/*
 * Layout container that hosts one ad, whose kind comes from the adsType XML attribute read at
 * construction. update picks a config from the remote settings or the static ones, builds the
 * matching ad view in initializeComponents, replaces the children with it and hands it the config.
 * Without a usable config a banner falls back to a static logo image and a splash just broadcasts
 * the end of the ad sequence. Ad views report clicks and errors through AdsListener, which can
 * also trigger the fallback banner.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean.AdsConfigType;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean.AdsType;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewType;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

public class UOLAds extends RelativeLayout {

    private static final String TAG = UOLAds.class.getSimpleName();

    /**
     * The current ad view; replaced by update, showDefaultBanner and finishSequence.
     */
    private IUOLAdsView mView = null;
    /**
     * Null when the attribute is missing or unparseable, and then update does nothing.
     */
    private AdsConfigType mAdsConfigType = null;

    public UOLAds(@NonNull final Context _context) {
        super(_context);
        this.init(_context, null);
    }

    public UOLAds(@NonNull final Context _context, @Nullable final AttributeSet _attrs) {
        super(_context, _attrs);
        this.init(_context, _attrs);
    }

    public UOLAds(@NonNull final Context _context, @Nullable final AttributeSet _attrs, final int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
        this.init(_context, _attrs);
    }

    private void finishSequence() {
        // The new sequence view is never added to the layout; it only sends the end-of-ads
        // broadcast through its context.
        if (getContext() != null) {
            mView = new UOLAdsImageViewSequence(getContext());
            ((UOLAdsImageViewSequence) mView).onFinishSequence();
        }
    }

    @Nullable
    private AdsConfigType getAdsType(@NonNull final Context _context, @Nullable final AttributeSet _attrs) {
        AdsConfigType _adsType = null;

        final TypedArray _styledAttributes = _context.getTheme().obtainStyledAttributes(_attrs,
                R.styleable.UOLAds, 0, 0);
        try {
            // A missing attribute reads as -1 and still goes through fromInt; any exception is
            // logged and leaves the result null.
            _adsType = AdsConfigType.fromInt(_styledAttributes.getInt(R.styleable.UOLAds_adsType, -1));
        } catch (Exception e) {
            Log.e(TAG, "Error on trying to get the Ads Type.");
        } finally {
            // The TypedArray is recycled even when parsing fails.
            _styledAttributes.recycle();
        }
        return _adsType;
    }

    @Nullable
    private AdsViewBaseConfigBean getAdsViewBaseConfigBean() {
        AdsViewBaseConfigBean _adsViewBaseConfigBean = null;

        if (this.mAdsConfigType != null) {
            final AdsConfigBean _remoteAdsConfig = UOLSingleton.getInstance().getRemoteConfig().getAdsConfig();
            // A remote config wins only when it is DFP; otherwise the static config is used, and
            // only if it is of UOL_ADS type.
            if (_remoteAdsConfig != null && _remoteAdsConfig.getAdsType() == AdsType.DFP) {
                _adsViewBaseConfigBean = _remoteAdsConfig.getAdConfig(this.mAdsConfigType);
            } else {
                final AdsConfigBean _staticAdsConfig = UOLSingleton.getInstance().getAdsConfig();
                if (_staticAdsConfig != null && _staticAdsConfig.getAdsType() == AdsType.UOL_ADS) {
                    _adsViewBaseConfigBean = _staticAdsConfig.getAdConfig(this.mAdsConfigType);
                }
            }
        }

        return _adsViewBaseConfigBean;
    }

    private void init(@NonNull final Context _context, @Nullable final AttributeSet _attrs) {
        this.mAdsConfigType = getAdsType(_context, _attrs);
    }

    private void initializeComponents(@NonNull final Context _context, @Nullable final AdsViewType _adsType,
                                      @Nullable final AdsViewBaseConfigBean _adsViewBaseConfigBean) {
        if (_adsType != null) {
            switch (_adsType) {
                case WebView:
                    this.mView = new UOLAdsWebview(_context);
                    ((UOLAdsWebview) this.mView).setListener(new AdsListener(UOLAds.this));
                    break;
                case ImageViewSequence:
                    this.mView = new UOLAdsImageViewSequence(_context);
                    break;
                case BannerDFP:
                    this.mView = new BannerDFP(_context, _adsViewBaseConfigBean);
                    ((BannerDFP) this.mView).setListener(new AdsListener(UOLAds.this));
                    break;
                default:
                    break;
            }

            if (this.mView != null) {
                this.removeAllViews();

                // BannerDFP is not a View, so its inner PublisherAdView is added instead, and
                // nothing is added when init built none.
                if (this.mView instanceof View) {
                    this.addView((View) this.mView);
                }else if(this.mView instanceof BannerDFP){
                    final View _adView = ((BannerDFP) this.mView).getAdView();
                    if(_adView != null){
                        this.addView(_adView);
                    }
                }
            }
        }
    }

    /* package */ final void showDefaultBanner() {
        // Fallback for a missing banner config and for errors reported through AdsListener: shows
        // the logo as the background of an image-sequence view.
        if (getContext() != null) {
            this.mView = new UOLAdsImageViewSequence(getContext());
            ((UOLAdsImageViewSequence) this.mView).setBackgroundResource(R.drawable.logo_uol_eleicoes_retangulo);
            this.addView((View) this.mView);
        }
    }

    public void clearView() {
        if (this.mView != null) {
            this.mView.clearView();
        }
    }

    public void update() {
        AdsViewBaseConfigBean _adsViewBaseConfigBean = null;
        final AdsConfigBean _adsConfigBean = UOLSingleton.getInstance().getRemoteConfig().getAdsConfig();

        // Banners read only the remote config here. Example: a remote config that is not DFP gives
        // no config and the default banner, while no remote config at all falls through to
        // getAdsViewBaseConfigBean, which may still use the static one.
        if (this.mAdsConfigType == AdsConfigType.Banner && _adsConfigBean != null) {
            if (_adsConfigBean.getAdsType() == AdsType.DFP) {
                _adsViewBaseConfigBean = _adsConfigBean.getAdConfig(AdsConfigType.Banner);
            }
        } else {
            _adsViewBaseConfigBean = this.getAdsViewBaseConfigBean();
        }

        // The config's own type, not mAdsConfigType, decides which view class is built.
        if (_adsViewBaseConfigBean != null && _adsViewBaseConfigBean.getType() != null) {
            final String _message = "Loading Ad: " + this.mAdsConfigType;

            this.initializeComponents(getContext(), _adsViewBaseConfigBean.getType(), _adsViewBaseConfigBean);

            if (this.mView != null) {
                this.mView.update(_adsViewBaseConfigBean);
            }
        } else if(this.mAdsConfigType == AdsConfigType.Banner){
            this.showDefaultBanner();
        } else if(this.mAdsConfigType == AdsConfigType.Splash) {
            this.finishSequence();
        }
    }
}
