/*
 * Parses a JSON entry for a sequence of images into a config holding a display time, a background
 * color and a list of URL pairs. parseTyped reads "time", packs the "background" array into a
 * color int, hands the "urls" array to AdsUrls.parse, sets the type, then validates. All three
 * values are required, and a failure in any of them throws ParseException.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import android.graphics.Color;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsImageViewSequenceConfigBean extends AdsViewBaseConfigBean {

    // JSON properties of the response
    private static final String FIELD_BACKGROUND_COLOR = "background";
    private static final String FIELD_TIME = "time";

    /**
     * Null means not parsed; getBackground unboxes it, so it throws NullPointerException on a bean
     * whose color was never set, while beans from parseTyped always have one.
     */
    private Integer mBackgroundColor = null;
    private Integer mTime = null;
    /**
     * Owned by the bean: setUrls copies into it and getUrls hands out a read-only view.
     */
    private List<AdsUrls> mUrlsList = new ArrayList<AdsUrls>();

    public static AdsViewBaseConfigBean parse(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {
            return parseTyped(adViewBaseConfigBJO);
    }

    public static AdsImageViewSequenceConfigBean parseTyped(JSONObject adViewBaseConfigBJO) throws ParseException, InvalidParamException {

        if (adViewBaseConfigBJO == null) {
			throw new InvalidParamException("json object is null");
        }

        AdsImageViewSequenceConfigBean imageViewSequenceConfigBean = new AdsImageViewSequenceConfigBean();

        Integer time = UtilsParse.getFieldAsInteger(adViewBaseConfigBJO, FIELD_TIME);
        imageViewSequenceConfigBean.mTime = time;

        // the background color is given as an [r, g, b] array
        JSONArray backgroundJA = UtilsParse.getFieldAsJsonArray(adViewBaseConfigBJO, FIELD_BACKGROUND_COLOR);
        if (backgroundJA != null) {
            // Missing or non-numeric slots read as 0, so for example [255] gives Color.rgb(255, 0,
            // 0).
            int r = backgroundJA.optInt(0, 0);
            int g = backgroundJA.optInt(1, 0);
            int b = backgroundJA.optInt(2, 0);
            int backgroundColor = Color.rgb(r, g, b);
            imageViewSequenceConfigBean.mBackgroundColor = backgroundColor;
        }

        JSONArray urlsJA = UtilsParse.getFieldAsJsonArray(adViewBaseConfigBJO, FIELD_URLS);
        if (urlsJA != null) {

            // AdsUrls.parse throws ParseException when no array entry is valid; it is not caught
            // here, so the whole bean fails.
            List<AdsUrls> urlsList = AdsUrls.parse(urlsJA);
            imageViewSequenceConfigBean.setUrls(urlsList);

        }

        imageViewSequenceConfigBean.setType(AdsViewType.ImageViewSequence);

        // For example, an entry without "background" fails here even when its time and urls are
        // valid.
        if (!imageViewSequenceConfigBean.validate()) {
            // if is not valid...
            throw new ParseException("Invalid AdsImageViewSequenceConfigBean.");
        }

        return imageViewSequenceConfigBean;
    }

    /**
     * Replaces the list contents; a null list leaves it empty, which validate then rejects.
     */
    private void setUrls(List<AdsUrls> urlsList) {
    	this.mUrlsList.clear();
    	if (urlsList != null) {
    		this.mUrlsList.addAll(urlsList);
    	}
    }

    private boolean validate() {

    	if (this.getType() == null
    			|| this.mTime == null
    			|| this.mBackgroundColor == null
    			|| this.mUrlsList == null
    			|| this.mUrlsList.size() == 0) {
			return false;
		}

    	return true;
	}

	public int getBackground() {
        return mBackgroundColor;
    }

    /**
     * Returns 0 when no time was parsed.
     */
    public Integer getTime() {
        return mTime != null ? mTime : 0;
    }

    public List<AdsUrls> getUrls() {
        return Collections.unmodifiableList(mUrlsList);
    }

}
