/*
 * Parses a web-view ad config whose "url" field is an object with landscape and portrait URLs.
 * parseTyped hands that object to AdsUrls.parse, sets the type, and validates that a usable URL
 * pair was parsed.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import org.json.JSONObject;

public class AdsWebViewConfigBean extends AdsViewBaseConfigBean {

    private AdsUrls mAdUrls;

    public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {
        return parseTyped(adViewBaseConfigBJO);
    }

    public static AdsWebViewConfigBean parseTyped(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {

		if (adViewBaseConfigBJO == null) {
			throw new InvalidParamException("json object is null");
		}

		AdsWebViewConfigBean adsWebViewConfigBean = new AdsWebViewConfigBean();

		JSONObject adUrlsBJO = UtilsParse.getFieldAsJson(adViewBaseConfigBJO, FIELD_URL);
		// A missing "url" leaves mAdUrls null and fails validation below, while an invalid url
		// object throws ParseException from AdsUrls.parse directly.
		if (adUrlsBJO != null) {
			AdsUrls adsUrls = AdsUrls.parse(adUrlsBJO);
            if (adsUrls != null) {
            	adsWebViewConfigBean.setAdUrls(adsUrls);
            }
		}

        adsWebViewConfigBean.setType(AdsViewType.WebView);

		if (!adsWebViewConfigBean.validate()) {
			// if is not valid...
			throw new ParseException("Invalid AdsWebViewConfigBean.");
		}

        return adsWebViewConfigBean;

    }

	private void setAdUrls(AdsUrls adUrls) {
		this.mAdUrls = adUrls;
	}

	private boolean validate() {

		// Requires both the type and an AdsUrls pair with at least one non-blank URL.
		if (this.getType() == null || this.mAdUrls == null || !this.mAdUrls.validate()) {
			return false;
		} else {
			return true;
		}
	}

	public AdsUrls getAdUrls() {
		return mAdUrls;
	}

}
