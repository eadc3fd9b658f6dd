/*
 * Holds a landscape and a portrait URL for one ad. The object form parses one pair and fails
 * unless at least one URL is non-blank. The array form parses each object element, skips
 * non-objects and failing entries, and fails only when none survive.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsUrls{

    private static final String LOG_TAG = AdsUrls.class.getSimpleName();

    // JSON properties of the response
    private static final String FIELD_URL_LANDSCAPE = "landscape";
    private static final String FIELD_URL_PORTRAIT = "portrait";

	private String mLandscapeUrl;
	private String mPortraitUrl;

	public static AdsUrls parse(JSONObject adsUrlsBJO) throws ParseException, InvalidParamException {

		if (adsUrlsBJO == null) {
			throw new InvalidParamException("json object is null");
		}

		AdsUrls adsUrls = new AdsUrls();

        String landscapeUrl = UtilsParse.getFieldAsString(adsUrlsBJO, FIELD_URL_LANDSCAPE);
        String portraitUrl = UtilsParse.getFieldAsString(adsUrlsBJO, FIELD_URL_PORTRAIT);

        adsUrls.setLandscapeUrl(landscapeUrl);
        adsUrls.setPortraitUrl(portraitUrl);
        
		if (!adsUrls.validate()) {
			// if is not valid...
			throw new ParseException("Invalid AdsUrls.");
		}

		return adsUrls;
	}

	/**
	 * Each element passed to the single-object parse is non-null, so only its ParseException can
	 * arise and is caught below.
	 */
	public static List<AdsUrls> parse(JSONArray adsUrlsJA) throws ParseException, InvalidParamException {
		if (adsUrlsJA == null) {
			throw new InvalidParamException("json object is null");
		}

		List<AdsUrls> adsUrlsList = new ArrayList<AdsUrls>();
		int count = adsUrlsJA.length();
		for (int i = 0; i < count; i++) {

			// optJSONObject returns null for elements that are not objects, so those are skipped.
			JSONObject adsUrlsJO = adsUrlsJA.optJSONObject(i);
			if (adsUrlsJO != null) {

				AdsUrls adsUrls = null;
				try {
					adsUrls = AdsUrls.parse(adsUrlsJO);
				} catch (ParseException e) {
					// invalid entries are skipped
				}

				// adsUrls stays null when parse threw for that entry.
				if (adsUrls != null && adsUrls.validate()) {
					adsUrlsList.add(adsUrls);
				}

			}

		}

		// For example, [{"landscape":" "}, 5] yields nothing, because the URL is blank after
		// trimming and 5 is not an object, so this throws.
		if(adsUrlsList.size() == 0){
			throw new ParseException("Invalid List<AdsUrls>.");
		}
		
		return adsUrlsList;

	}

	private void setLandscapeUrl(String landscapeUrl) {
		this.mLandscapeUrl = landscapeUrl;
	}

	private void setPortraitUrl(String portraitUrl) {
		this.mPortraitUrl = portraitUrl;
	}

	public String getLandscapeUrl() {
		return mLandscapeUrl;
	}

	public String getPortraitUrl() {
		return mPortraitUrl;
	}

	/**
	 * True when either URL has non-whitespace text; for example, landscape "" with portrait "p" is
	 * valid.
	 */
	public boolean validate() {
		return (mLandscapeUrl != null && mLandscapeUrl.trim().length() != 0) || (mPortraitUrl != null && mPortraitUrl.trim().length() != 0);
	}


}
