/*
 * Parses a JSON ad-view entry into a banner config holding one ad unit string, and rejects entries
 * whose "ad-unit" is missing or empty. parse only delegates to parseTyped and widens the return to
 * the base type. parseTyped reads the field, sets the type, then validates, throwing
 * ParseException on failure.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import org.json.JSONObject;

public class AdsBannerDFPConfigBean extends AdsViewBaseConfigBean {

    private String mAdUnit;

    public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {
    	return parseTyped(adViewBaseConfigBJO);
    }

    public static AdsBannerDFPConfigBean parseTyped(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {

		if (adViewBaseConfigBJO == null) {
			throw new InvalidParamException("json object is null");
		}

    	AdsBannerDFPConfigBean adsBannerDFPConfigBean = new AdsBannerDFPConfigBean();

		String adUnit = UtilsParse.getFieldAsString(adViewBaseConfigBJO, FIELD_AD_UNIT);
		adsBannerDFPConfigBean.setAdUnit(adUnit);

		// The type must be set before validate runs, because validate rejects a bean with a null
		// type.
		adsBannerDFPConfigBean.setType(AdsViewType.BannerDFP);

		if (!adsBannerDFPConfigBean.validate()) {
			// if is not valid...
			throw new ParseException("Invalid AdsBannerDFPConfigBean.");
		}

		return adsBannerDFPConfigBean;
	}

	private void setAdUnit(String adUnit) {
		this.mAdUnit = adUnit;
	}

	private boolean validate() {
		if (this.getType() == null || this.mAdUnit == null || this.mAdUnit.length() == 0) {
			return false;
		}
		return true;
	}

    /**
     * A bean built by parseTyped always has a non-empty ad unit, so the default is only reached by
     * beans created directly, such as the fallback in AdsConfigBean.getAdConfig; it is stored back
     * into the field.
     */
    public String getAdUnit() {
        if (mAdUnit == null) {
            mAdUnit = DEFAULT_AD_UNIT;
        }
        return mAdUnit;
    }
}
