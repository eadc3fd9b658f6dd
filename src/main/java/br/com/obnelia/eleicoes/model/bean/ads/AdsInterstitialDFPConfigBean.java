/*
 * Parses an interstitial ad config holding an ad unit, a home ad unit, and start and step
 * integers. validate requires only the ad unit and type; the other three are optional. Their
 * getters substitute defaults (a placeholder home ad unit, 1 and 1) the first time they are read,
 * storing the default in the field so later calls return the same value.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import org.json.JSONObject;

public class AdsInterstitialDFPConfigBean extends AdsViewBaseConfigBean {

	private static final String DEFAULT_HOME_AD_UNIT = "YOUR_DFP_HOME_AD_UNIT";
    /**
     * Used by getStart and getStep when the JSON had no "start" or "step".
     */
    private static final Integer DEFAULT_START_VALUE = 1;
    private static final Integer DEFAULT_STEP_VALUE = 1;

    // JSON properties of the response
    private static final String FIELD_HOME_AD_UNIT = "home-ad-unit";

    /**
     * The only field validate requires.
     */
    private String mAdUnit;
    private String mHomeAdUnit;
    private Integer mStart;
    private Integer mStep;

	public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {
        return parseTyped(adViewBaseConfigBJO);
    }

    public static AdsInterstitialDFPConfigBean parseTyped(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {


        if (adViewBaseConfigBJO == null) {
        	throw new InvalidParamException("json object is null");
        }

        AdsInterstitialDFPConfigBean adsInterstitialDFPConfigBean = new AdsInterstitialDFPConfigBean();

        String adUnit = UtilsParse.getFieldAsString(adViewBaseConfigBJO, FIELD_AD_UNIT);
        adsInterstitialDFPConfigBean.setAdUnit(adUnit);

        String homeAdUnit = UtilsParse.getFieldAsString(adViewBaseConfigBJO, FIELD_HOME_AD_UNIT);
		adsInterstitialDFPConfigBean.setHomeAdUnit(homeAdUnit);

        // Null when absent; no range check is applied, so a zero or negative start or step is kept
        // as given.
        Integer start = UtilsParse.getFieldAsInteger(adViewBaseConfigBJO, FIELD_START);
        adsInterstitialDFPConfigBean.setStart(start);

        Integer step = UtilsParse.getFieldAsInteger(adViewBaseConfigBJO, FIELD_STEP);
        adsInterstitialDFPConfigBean.setStep(step);

        adsInterstitialDFPConfigBean.setType(AdsViewType.InterstitialDFP);

        if (!adsInterstitialDFPConfigBean.validate()) {
            // if is not valid...
            throw new ParseException("Invalid AdsInterstitialDFPConfigBean.");
        }

        return adsInterstitialDFPConfigBean;
    }

    private void setAdUnit(String adUnit) {
    	this.mAdUnit = adUnit;
    }

    private void setHomeAdUnit(String homeAdUnit) {
        this.mHomeAdUnit = homeAdUnit;
    }

    private void setStart(Integer start) {
        this.mStart = start;
    }

    private void setStep(Integer step) {
    	this.mStep = step;
    }

    /**
     * For example, {"ad-unit":"x"} is valid and then reports start 1 and step 1 through the
     * getters.
     */
    private boolean validate() {
    	if (this.getType() == null || this.mAdUnit == null || this.mAdUnit.length() == 0) {
			return false;
		} else {
			return true;
		}
    }

    /**
     * Only reached by beans not built through parseTyped, such as the default from
     * AdsConfigBean.getAdConfig.
     */
    public String getAdUnit() {
    	if (mAdUnit == null) {
            mAdUnit = DEFAULT_AD_UNIT;
        }
        return mAdUnit;
    }

    public String getHomeAdUnit() {

        if (mHomeAdUnit == null) {
            mHomeAdUnit = DEFAULT_HOME_AD_UNIT;
        }

        return mHomeAdUnit;
    }

    public Integer getStart() {
        if (mStart == null) {
            mStart = DEFAULT_START_VALUE;
        }
        return mStart;
    }

    public Integer getStep() {
        if (mStep == null) {
            mStep = DEFAULT_STEP_VALUE;
        }
        return mStep;
    }

}
