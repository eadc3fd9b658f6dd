/*
 * Static helpers for a blog-details feed: getBlogDetailsItemJsonData validates raw JSON text and
 * returns the object only when its "feed" array has entries, and parseListView turns that array
 * into BlogDetailsItem objects, keeping only items with both URLs. The two are meant to run in
 * that order, the first method's result feeding the second; a null from the first gives an empty
 * list.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.text.Html;

import br.com.obnelia.eleicoes.model.bean.BlogDetailsItem;
import br.com.obnelia.eleicoes.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlogDetailsManager {

    private static final String LOG_TAG = BlogDetailsManager.class.getSimpleName();
    public static final String JSON_TAG_BLOGS_FEED = "feed";
    public static final String JSON_TAG_MOBILE_URL = "mobileURL";
    public static final String JSON_TAG_WEB_URL = "webURL";
    public static final String JSON_TAG_SUBJECT_ID = "subjectID";
    public static final String JSON_TAG_TOTAL_COMMENTS = "totalComments";
    public static final String JSON_TAG_TITLE = "title";

    private BlogDetailsManager() {
    }

    /**
     * Returns null for null or empty text, text that is not a JSON object, a missing or non-array
     * "feed", or an empty feed; an empty feed is forced into the same catch by throwing a
     * JSONException.
     */
    public static JSONObject getBlogDetailsItemJsonData(String json) {
        JSONObject jsonObject = null;
        try {
            if (json != null && json.length() > 0) {
                jsonObject = new JSONObject(json);

                // Test for a returned JsonObject
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray(JSON_TAG_BLOGS_FEED);
                    int jsonObjects = jsonArray.length();
                    if (jsonObjects <= 0) {
                        throw new JSONException("JSON returned with no response elements.");
                    }
                }
            }
        } catch (JSONException e) {
            // Invalid or empty data: no object is returned
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Never returns null: a null input or a missing "feed" gives an empty list, and a
     * JSONException partway through, such as an entry that is not an object, returns the items
     * accepted before it.
     */
    public static List<BlogDetailsItem> parseListView(JSONObject blogDetailsJsonObject) {
        List<BlogDetailsItem> blogDetailsItems = new ArrayList<>();

        try {

            if (blogDetailsJsonObject != null) {
                JSONArray jsonArray = blogDetailsJsonObject.getJSONArray(JSON_TAG_BLOGS_FEED);

                // Test if all necessary fields exists and are not empty. If yes, add to the list and exibition
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    // A fresh item is built for each entry, so a rejected entry leaves nothing
                    // behind.
                    BlogDetailsItem blogDetailsItem = new BlogDetailsItem();

                    if (itemObject != null) {
                        boolean valuesReceivedCorrectly = true;

                        String mobileURL = itemObject.optString(JSON_TAG_MOBILE_URL);
                        String webURL = itemObject.optString(JSON_TAG_WEB_URL);
                        String subjectID = itemObject.optString(JSON_TAG_SUBJECT_ID);
                        String totalComments = itemObject.optString(JSON_TAG_TOTAL_COMMENTS);
                        String title = itemObject.optString(JSON_TAG_TITLE);

                        // Check required string fields for null and load the fields that have
                        // data
                        if (UtilString.isStringNotEmpty(Html.fromHtml(mobileURL).toString())) {
                            blogDetailsItem.setMobileURL(mobileURL);
                        } else {
                            valuesReceivedCorrectly = false;
                        }

                        // Both URLs are required, and a missing one keeps the item out of the
                        // list; subject, comment count and title are optional and left unset when
                        // empty.
                        if (UtilString.isStringNotEmpty(webURL)) {
                            blogDetailsItem.setWebURL(webURL);
                        } else {
                            valuesReceivedCorrectly = false;
                        }

                        if (UtilString.isStringNotEmpty(subjectID)) {
                            blogDetailsItem.setSubjectID(subjectID);
                        }

                        if (UtilString.isStringNotEmpty(totalComments)) {
                            blogDetailsItem.setTotalComments(totalComments);
                        }

                        if (UtilString.isStringNotEmpty(title)) {
                            blogDetailsItem.setTitle(title);
                        }

                        if (valuesReceivedCorrectly) {
                            blogDetailsItems.add(blogDetailsItem);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Keep the items parsed so far
        }

        return blogDetailsItems;
    }
}
