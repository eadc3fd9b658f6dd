/*
 * Base of the ad-view config beans, holding the view type every subclass sets plus the JSON field
 * names and type strings they share. The one-argument parse reads the entry's "type" string, maps
 * it through AdsViewType.fromString and hands off to the two-argument parse, which dispatches to
 * the matching subclass's parseTyped. A missing or unknown type yields null, not an exception,
 * while ParseException from a subclass propagates.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import org.json.JSONObject;

/**
 * abstract class representing all the different ViewBanner configuration types
 */
public abstract class AdsViewBaseConfigBean {

	// JSON properties of the response
	public static final String FIELD_TYPE_VALUE_WEB_VIEW = "webview";
	public static final String FIELD_TYPE_VALUE_IMG_VIEW_SEQ = "imageview_sequence";
	public static final String FIELD_TYPE_VALUE_BANNER_DFP = "banner_DFP";
	public static final String FIELD_TYPE_VALUE_INTERSTITIAL_DFP = "interstitial_DFP";

	protected static final String FIELD_TYPE = "type";
    protected static final String FIELD_START = "start";
    protected static final String FIELD_STEP = "step";
    protected static final String FIELD_URL = "url";
    protected static final String FIELD_URLS = "urls";
	protected static final String FIELD_AD_UNIT = "ad-unit";

	protected static final String DEFAULT_AD_UNIT = "YOUR_DFP_AD_UNIT";

	/**
	 * Null until setType runs; each subclass's validate rejects a bean whose type is still null.
	 */
	private AdsViewType mType = null;

	public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {

        if (adViewBaseConfigBJO == null) {
            throw new InvalidParamException("json object is null");
        }

        // the type of the AdsViewBaseConfigBean
		String typeValue = UtilsParse.getFieldAsString(adViewBaseConfigBJO, FIELD_TYPE);
		AdsViewType type = AdsViewType.fromString(typeValue);

		return parse(adViewBaseConfigBJO, type);
	}

	/**
	 * The given type wins over any "type" field in the JSON, which this overload never reads.
	 */
	public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO, AdsViewType type) throws ParseException, InvalidParamException {

        if (adViewBaseConfigBJO == null) {
			throw new InvalidParamException("json object is null");
        }

		AdsViewBaseConfigBean bean = null;

        // A null type returns null without touching the JSON beyond the null check.
        if (type != null) {

            // parse the exact AdViewBaseConfigBean
            switch (type) {
            case WebView:
                bean = AdsWebViewConfigBean.parseTyped(adViewBaseConfigBJO);
                break;
            case ImageViewSequence:
                bean = AdsImageViewSequenceConfigBean.parseTyped(adViewBaseConfigBJO);
                break;
            case BannerDFP:
                bean = AdsBannerDFPConfigBean.parseTyped(adViewBaseConfigBJO);
                break;
            case InterstitialDFP:
            	bean = AdsInterstitialDFPConfigBean.parseTyped(adViewBaseConfigBJO);
            	break;
            default:
            	break;
            }

    		// Each current AdsViewType constant has a case above, so bean is non-null here; a
    		// constant added to AdsViewType needs a case, since bean is dereferenced on this line.
    		bean.setType(type);
        }

		return bean;
	}

    public AdsViewType getType() {
        return mType;
    }

    protected void setType(AdsViewType type) {
        mType = type;
    }

}
