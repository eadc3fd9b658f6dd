/*
 * Enumerates the four ad view kinds, each paired with the string used in the JSON "type" field.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

public enum AdsViewType {

    WebView("webview"), ImageViewSequence("imageview_sequence"), BannerDFP("banner_DFP"), InterstitialDFP("interstitial_DFP");

    /**
     * Holds the same strings as the FIELD_TYPE_VALUE_ constants, which fromString compares
     * against.
     */
    private String mValue;

    private AdsViewType(String value) {
        mValue = value;
    }

    /**
     * Each of the four type strings maps to its type; any other string, or null, returns null.
     */
    public static AdsViewType fromString(String stringValue) {
    	// Matching is exact and case-sensitive, so for example "Banner_DFP" returns null.
    	AdsViewType adsViewType = null;
        if (AdsViewBaseConfigBean.FIELD_TYPE_VALUE_WEB_VIEW.equals(stringValue)) {
        	adsViewType = WebView;
        } else if (AdsViewBaseConfigBean.FIELD_TYPE_VALUE_IMG_VIEW_SEQ.equals(stringValue)) {
            adsViewType = ImageViewSequence;
        } else if (AdsViewBaseConfigBean.FIELD_TYPE_VALUE_BANNER_DFP.equals(stringValue)) {
            adsViewType = BannerDFP;
        } else if (AdsViewBaseConfigBean.FIELD_TYPE_VALUE_INTERSTITIAL_DFP.equals(stringValue)) {
            adsViewType = InterstitialDFP;
        }
        return adsViewType;
    }

    public final String getValue() {
        return mValue;
    }

}
