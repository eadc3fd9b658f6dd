/*
 * Holds the parsed ad configuration for each slot (splash, banner, interstitial), keyed by
 * AdsConfigType and built by one of two static parsers. parseAdsConfig reads a response that may
 * carry an "error" flag and, when no error is reported, parses the "banner" and "splash" entries,
 * each choosing its view type from its own "type" field. parseRemoteConfig parses "banner" and
 * "interstitial" entries with the DFP view types fixed. In both, an entry failing with
 * ParseException is dropped and the whole bean fails when no entry survives. getAdConfig reads the
 * map and fills some gaps with default DFP beans.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.BaseBean;
import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdsConfigBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private static final String LOG_TAG = AdsConfigBean.class.getSimpleName();

	public static final int CONFIG_TYPE_SPLASH = 1;
	public static final int CONFIG_TYPE_BANNER = 2;
	public static final int CONFIG_TYPE_INTERSTITIAL = 3;

	// JSON properties of the response
	private static final String FIELD_ERROR = "error";
	private static final String FIELD_ADS = "ads";
	private static final String FIELD_SPLASH = "splash";
	private static final String FIELD_BANNER = "banner";
	private static final String FIELD_INTERSTITIAL = "interstitial";

	/**
	 * Records which parser built the bean; getAdConfig uses it to decide whether a missing banner
	 * gets a default.
	 */
	private AdsType mAdsType = AdsType.NONE;
	/**
	 * Stays null until parsing sets it; hasError turns null into false on first read.
	 */
	private Boolean mError = null;
	/**
	 * Holds at most one config per slot, since a later put for the same key replaces the earlier
	 * one.
	 */
	private final Map<AdsConfigType, AdsViewBaseConfigBean> mAdsConfigMap;

	public AdsConfigBean(AdsType adsType) {
		super();
		mAdsConfigMap = new HashMap<AdsConfigType, AdsViewBaseConfigBean>();
		mAdsType = adsType;
	}

	public static AdsConfigBean parseAdsConfig(JSONObject adsConfigBJO) throws ParseException, InvalidParamException {

		if (adsConfigBJO == null) {
			throw new InvalidParamException("json object is null");
		}

		AdsConfigBean adsConfigBean = new AdsConfigBean(AdsType.UOL_ADS);

		Boolean error = UtilsParse.getFieldAsBoolean(adsConfigBJO, FIELD_ERROR);
		adsConfigBean.setError(error);

		// When the response reports an error, the map stays empty and validate is skipped, so the
		// bean is returned instead of a ParseException being thrown.
		if (adsConfigBean.hasError()) {
			// the response reports an error, nothing to parse
		} else {

			JSONObject adsBJO = UtilsParse.getFieldAsJson(adsConfigBJO, FIELD_ADS);
			if (adsBJO != null) {

				JSONObject bannerBJO = UtilsParse.getFieldAsJson(adsBJO, FIELD_BANNER);
				if (bannerBJO != null) {
					try {
						// The view type comes from the entry's own "type" field.
						AdsViewBaseConfigBean adsViewBaseConfigBean = AdsViewBaseConfigBean.parse(bannerBJO);
						// AdsViewBaseConfigBean.parse returns null when the "type" field is
						// missing or unknown, so such an entry is skipped without an exception.
						if (adsViewBaseConfigBean != null) {
							adsConfigBean.mAdsConfigMap.put(AdsConfigType.Banner, adsViewBaseConfigBean);
						}
					} catch (ParseException e) {
						// an invalid banner config is skipped
					}
				}

                JSONObject splashBJO = UtilsParse.getFieldAsJson(adsBJO, FIELD_SPLASH);
                if (splashBJO != null) {
                    try {
                        AdsViewBaseConfigBean adsViewBaseConfigBean = AdsViewBaseConfigBean.parse(splashBJO);
                        if (adsViewBaseConfigBean != null) {
                            adsConfigBean.mAdsConfigMap.put(AdsConfigType.Splash, adsViewBaseConfigBean);
                        }
                    } catch (ParseException e) {
                        // an invalid splash config is skipped
                    }
                }

			}

			// Requires at least one slot to have parsed; for example, a banner with an empty ad
			// unit and no splash entry makes the whole call throw.
			if (!adsConfigBean.validate()) {
				// if is not valid...
				throw new ParseException("Invalid AdsConfigBean");
			}

		}

		return adsConfigBean;

	}

	public static AdsConfigBean parseRemoteConfig(JSONObject remoteConfigBJO) throws ParseException, InvalidParamException {

		if (remoteConfigBJO == null) {
			throw new InvalidParamException("json object is null");
		}

		AdsConfigBean adsConfigBean = new AdsConfigBean(AdsType.DFP);

		JSONObject adsBJO = UtilsParse.getFieldAsJson(remoteConfigBJO, FIELD_ADS);
		if (adsBJO != null) {

			// parse the banner
			JSONObject bannerBJO = UtilsParse.getFieldAsJson(adsBJO, FIELD_BANNER);
			if (bannerBJO != null) {
				try {
					// The view type is passed in here, so any "type" field in the entry is
					// ignored.
					AdsViewBaseConfigBean adsViewBaseConfigBean = AdsViewBaseConfigBean.parse(bannerBJO, AdsViewType.BannerDFP);
					if (adsViewBaseConfigBean != null) {
						adsConfigBean.mAdsConfigMap.put(AdsConfigType.Banner, adsViewBaseConfigBean);
					}
				} catch (ParseException e) {
					// an invalid banner config is skipped
				}
			}

			// parse the interstitial ads
			JSONObject interstitialBJO = UtilsParse.getFieldAsJson(adsBJO, FIELD_INTERSTITIAL);
			if (interstitialBJO != null) {
				try {
					AdsViewBaseConfigBean adsViewBaseConfigBean = AdsViewBaseConfigBean.parse(interstitialBJO, AdsViewType.InterstitialDFP);
					if (adsViewBaseConfigBean != null) {
						adsConfigBean.mAdsConfigMap.put(AdsConfigType.Interstitial, adsViewBaseConfigBean);
					}
				} catch (ParseException e) {
					// an invalid interstitial config is skipped
				}
			}

		}

		// This response has no error field, so validation always applies and an "ads" object
		// without a usable banner or interstitial fails.
		if (!adsConfigBean.validate()) {
			// if is not valid...
			throw new ParseException("Invalid AdsConfigBean");
		}

		return adsConfigBean;
	}

	private void setError(Boolean error) {
		mError = error;
	}

	private boolean validate() {
		if (mAdsConfigMap == null || mAdsConfigMap.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the parsed config or a default: a missing Banner gets a default only on a DFP bean,
	 * a missing Interstitial always gets one, and a missing Splash stays null. For example, a
	 * UOL_ADS bean without a banner returns null for Banner but a default interstitial.
	 */
	public AdsViewBaseConfigBean getAdConfig(AdsConfigType type) {

		AdsViewBaseConfigBean adConfigBean = mAdsConfigMap.get(type);

		// fall back to a default DFP config when none was parsed
		if (adConfigBean == null) {
			switch (type) {
				case Banner:
					if (mAdsType == AdsType.DFP) {
						// The default bean has no ad unit, so its getAdUnit returns
						// DEFAULT_AD_UNIT.
						adConfigBean = new AdsBannerDFPConfigBean();
						adConfigBean.setType(AdsViewType.BannerDFP);
					}
					break;
				case Interstitial:
					adConfigBean = new AdsInterstitialDFPConfigBean();
					adConfigBean.setType(AdsViewType.InterstitialDFP);
					break;
				default:
					break;
			}
		}
		return adConfigBean;
	}

    public AdsType getAdsType() {
        return mAdsType;
    }

    /**
     * A null flag, from a response without "error" or from parseRemoteConfig, is stored as false
     * here and reported as no error.
     */
    @Override
    public boolean hasError() {
    	
    	if (mError == null) {
    		mError = false;
    	}

        return mError;
    }

    /**
     * Ad slots, each with an int value matching the CONFIG_TYPE_ constants above.
     */
    public enum AdsConfigType {

        Splash(1), Banner(2), Interstitial(3);

        private int mValue;

        private AdsConfigType(int value) {
            mValue = value;
        }

        /**
         * Maps 1, 2 and 3 to their slots; any other int, such as 0, returns null.
         */
        public static AdsConfigType fromInt(int i) {
        	AdsConfigType adsConfigType = null;
            switch (i) {
    	        case 1:
    	        	adsConfigType = Splash;
    	            break;
    	        case 2:
    	        	adsConfigType = Banner;
    	            break;
    	        case 3:
    	        	adsConfigType = Interstitial;
    	            break;
    	        default:
    	            break;
            }
            return adsConfigType;
        }

        public final int getValue() {
            return mValue;
        }

    }

    public enum AdsType {

    	UOL_ADS, DFP, NONE;

    }

}
