/*
 * Turns a JSON "feed" array into list items, sorting them by type into news, video and photo lists
 * or collecting them all in a highlight list. getListViewItemJsonData fetches and parses the JSON,
 * the caller passes the result to parseListView, and the getters then expose the filled lists. The
 * four lists belong to the instance and nothing in the class clears them, so repeated
 * parseListView calls on one manager append to what earlier calls added. The getters return the
 * lists themselves, not copies.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.bean.HighlightsListViewItem;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.utils.UtilDate;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewManager {

    public static final String JSON_TAG_FEED = "feed";
    public static final String JSON_TAG_TOTAL_COMMENTS = "totalComments";
    public static final String JSON_TAG_SUBJECT_ID = "subjectID";
    public static final String JSON_TAG_PUBLISHED = "published";
    public static final String JSON_TAG_MOBILE_URL = "mobileURL";
    public static final String JSON_TAG_WEB_URL = "webURL";
    public static final String JSON_TAG_TYPE = "type";
    public static final String JSON_TAG_THUMB = "thumb";
    public static final String JSON_TAG_DURATION = "duration";
    public static final String JSON_TAG_TITLE = "title";

	private static final String LOG_TAG = ListViewManager.class.getSimpleName();

	/**
	 * Per-type results filled by fillArrayCorrectly; mListHightlight receives items only when
	 * parseListView is called with isHightlightItem true.
	 */
	private List<ListViewItem> mListNews;
	private List<ListViewItem> mListVideo;
	private List<ListViewItem> mListPhoto;
    private List<HighlightsListViewItem> mListHightlight;

	public ListViewManager() {
		mListNews = new ArrayList<ListViewItem>();
		mListVideo = new ArrayList<ListViewItem>();
		mListPhoto = new ArrayList<ListViewItem>();
        mListHightlight = new ArrayList<HighlightsListViewItem>();
	}
	
	/**
	 * Matches the raw type string against each ItemType value, sets the matching type on the item
	 * and appends it to that type's list; a string matching none of them drops the item. itemType
	 * must not be null, as equals is called on it.
	 */
	private void fillArrayCorrectly(ListViewItem listItem, String itemType) {
		
		if (itemType.equals(ItemType.NEWS.getValue())) {
			listItem.setType(ItemType.NEWS);
			mListNews.add(listItem);
		} else if (itemType.equals(ItemType.VIDEO.getValue())) {
			listItem.setType(ItemType.VIDEO);
			
			// A video without a duration gets its type set but is left out of mListVideo.
			if (UtilString.isStringNotEmpty(listItem.getDuration()))
				mListVideo.add(listItem);
		} else if (itemType.equals(ItemType.PHOTO.getValue())) {
			listItem.setType(ItemType.PHOTO);
			mListPhoto.add(listItem);
		}
		
	}
	
	/**
	 * Returns null when the response is null or empty or is not a JSON object; the URL is built
	 * through constructRequestUrl with no extra parameters before the GET.
	 */
	public static JSONObject getListViewItemJsonData(Context context, String url) {
		JSONObject jsonObject = null;
		try {
			final String urlLink = UtilNetworking.constructRequestUrl(url, null, true, context);
			String responseStr = UtilNetworking.getJsonDataAsStringViaHttpGet(urlLink, context);
			if (responseStr != null && responseStr.length() > 0) {
				jsonObject = new JSONObject(responseStr);
			}
		} catch (JSONException e) {
			// Invalid data: no object is returned
		}
		return jsonObject;
	}

    public List<HighlightsListViewItem> getListHighlight() {
        return mListHightlight;
    }

	public List<ListViewItem> getListNews() {
		return mListNews;
	}

	public List<ListViewItem> getListPhoto() {
		return mListPhoto;
	}

	public List<ListViewItem> getListVideo() {
		return mListVideo;
	}

	/**
	 * Used to parse News, Photo and Video list view call
	 * 
	 * @param parentObj
	 */
    public void parseListView(JSONObject parentObj) {
		// Same as calling the two-argument form with isHightlightItem false, so items go to the
		// per-type lists.
		parseListView(parentObj, false);
    }

    /**
     * Used to parse list view
     * @param parentObj
     * @param isHightlightItem it will be true to get hightlight itens and false for the other ones
     */
    public void parseListView(JSONObject parentObj, boolean isHightlightItem) {
        try {

            // A missing or non-array "feed" throws here and nothing is added; a JSONException
            // later on, such as an entry that is not an object, stops the loop but keeps the items
            // already added.
            JSONArray jsonArray = parentObj.getJSONArray(ListViewManager.JSON_TAG_FEED);
            // Test if all necessary fields exists, are not empty and put into the correct list
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);

                if (itemObject != null) // ensures that the data is valid
                {
                    final String titleStr = itemObject.optString(ListViewManager.JSON_TAG_TITLE);
                    final String totalCommentsStr = itemObject.optString(ListViewManager.JSON_TAG_TOTAL_COMMENTS);
                    final String subjectIDStr = itemObject.optString(ListViewManager.JSON_TAG_SUBJECT_ID);
                    final String publishedStr = itemObject.optString(ListViewManager.JSON_TAG_PUBLISHED);
                    final String mobileURLStr = itemObject.optString(ListViewManager.JSON_TAG_MOBILE_URL);
                    final String webURLStr = itemObject.optString(ListViewManager.JSON_TAG_WEB_URL);
                    final String typeStr = itemObject.optString(ListViewManager.JSON_TAG_TYPE);
                    final String posterThumbStr = itemObject.optString(ListViewManager.JSON_TAG_THUMB);
                    final String durationStr = itemObject.optString(ListViewManager.JSON_TAG_DURATION);

                    // Every entry is built as a HighlightsListViewItem, which the per-type lists
                    // also accept as a ListViewItem.
                    HighlightsListViewItem listItem = new HighlightsListViewItem();

                    // Entries with an empty type are skipped entirely. A type matching none of the
                    // three ItemType values still passes this check: the item is then added
                    // untyped to mListHightlight in highlight mode, and dropped by
                    // fillArrayCorrectly otherwise.
                    final boolean requiredFieldsOk = UtilString.isStringNotEmpty(typeStr);

                    if (requiredFieldsOk) {
                        boolean valuesReceivedCorrectly = true; // used to check fields from json request that need to be populated
                        // Define des item associated & just process can be passed
                        if (typeStr.equals(ItemType.NEWS.getValue())) {
                            listItem.setType(ItemType.NEWS);
                        } else if (typeStr.equals(ItemType.VIDEO.getValue())) {
                            listItem.setType(ItemType.VIDEO);
                        } else if (typeStr.equals(ItemType.PHOTO.getValue())) {
                            listItem.setType(ItemType.PHOTO);
                        }

                        // Check required string fields for null and load the fields that have
                        // data
                        if (UtilString.isStringNotEmpty(titleStr)) {
                            // The title is required and stored HTML-decoded, so entities and tags
                            // are reduced to plain text.
                            listItem.setTitle(Html.fromHtml(titleStr).toString());
                        } else {
                            valuesReceivedCorrectly = false;
                        }

                        if (UtilString.isStringNotEmpty(totalCommentsStr)) {
                            listItem.setTotalComments(totalCommentsStr);
                        }

                        if (UtilString.isStringNotEmpty(subjectIDStr)) {
                            listItem.setSubjectID(subjectIDStr);
                        }

                        // The published date is required and must parse as a UtilDate: its date
                        // title becomes the header title and its hour title the main title, and a
                        // ParseException is logged and rejects only this item rather than ending
                        // the loop.
                        if (UtilString.isStringNotEmpty(publishedStr)) {
                            UtilDate utilDate;
                            try {
                                utilDate = new UtilDate(publishedStr);
                                listItem.setHeaderTitle(utilDate.getDateTitle());
                                listItem.setMainTitle(utilDate.getHourTitle());
                                listItem.setPublished(publishedStr);
                            } catch (ParseException ex) {
                                Log.e(LOG_TAG, "Error parsing date" + ex.getMessage());
                                valuesReceivedCorrectly = false;
                            }
                        } else {
                            valuesReceivedCorrectly = false;
                        }

                        if (UtilString.isStringNotEmpty(mobileURLStr)) {
                            // The mobile URL is stored HTML-decoded, so entities such as &amp;
                            // become plain characters.
                            listItem.setMobileURL(Html.fromHtml(mobileURLStr).toString());
                        } else {
                            valuesReceivedCorrectly = false;
                        }

                        // Web URL, poster thumb and duration are optional; of these only duration
                        // matters, as fillArrayCorrectly drops videos without it.
                        if (UtilString.isStringNotEmpty(webURLStr)) {
                            listItem.setWebURL(webURLStr);
                        }

                        if (UtilString.isStringNotEmpty(posterThumbStr)) {
                            listItem.setPosterThumb(posterThumbStr);
                        }

                        if (UtilString.isStringNotEmpty(durationStr)) {
                            listItem.setDuration(durationStr);
                        }

                        // An item is kept only when title, published date and mobile URL all
                        // passed; the comment count and subject ID never affect this.
                        if (valuesReceivedCorrectly) {
                            if (isHightlightItem)
                                mListHightlight.add(listItem);
                            else
                                fillArrayCorrectly(listItem, typeStr);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Keep the items parsed so far
        }
    }
}
