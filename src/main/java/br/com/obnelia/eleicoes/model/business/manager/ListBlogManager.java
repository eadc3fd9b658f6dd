package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItemList;
import br.com.obnelia.eleicoes.utils.UtilGson;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListBlogManager {

    private static final String LOG_TAG = ListBlogManager.class.getSimpleName();

    private ListBlogManager() {
    }

    /**
     * Fetches and deserializes a blog list; any exception, including a missing remote config,
     * yields null.
     */
    public static GsonBlogItemList getListBlogItemGsonData(Context context, String link, boolean isHomeDataRequisition) {
        GsonBlogItemList list = null;
        try {
            Map<String, String> defaultHttpParams = UtilNetworking.getDefaultParams(context);
            // Add at the end the param that define the list size for home blogs blocks
            if (isHomeDataRequisition) {
                // Reads the home blog count from the remote config; a negative value means "not
                // set" and falls back to 10.
                int listSize = UOLSingleton.getInstance().getRemoteConfig().getAppEleicoesConfig().getHomeBlogs();
                // Call one more because of the blog where will be showed like hightlights
                listSize = (listSize >= 0) ? listSize + 1 : 10 + 1;
                defaultHttpParams.put("tamanho", String.valueOf(listSize));
            }
            // The request URL carries the default params and, for home blocks, "tamanho".
            String urlLink = UtilNetworking.constructRequestUrl(link, defaultHttpParams, true, context);

            String responseStr = UtilNetworking.getJsonDataAsStringViaHttpGet(urlLink, context);

            list = UtilGson.fromJson(responseStr, GsonBlogItemList.class, false);

        } catch (Exception e) {
            // Any failure: no list is returned
            list = null;
        }
        return list;
    }


    /**
     * Remove results that doesn't have the required attributes.
     *
     * @param gsonBlogItemList The list that shall be fixed.
     * @return The new list without invalids results.
     */
    public static List<GsonBlogItem> removeInvalidResults(GsonBlogItemList gsonBlogItemList) {
        List<GsonBlogItem> newSortedList = new ArrayList<GsonBlogItem>();
        List<GsonBlogItem> listItensToRemove = new ArrayList<GsonBlogItem>();
        if (gsonBlogItemList != null && gsonBlogItemList.getmBlogItems() != null) {
            newSortedList = gsonBlogItemList.getmBlogItems();
            // Items are collected first and removed after the loop, since removing while iterating
            // would throw ConcurrentModificationException.
            for (GsonBlogItem gsonBlogItem : newSortedList) {
                if (gsonBlogItem != null) {
                    Spanned negritoPostTitle = gsonBlogItem.getTitle();
                    // The title is checked as HTML text, so it has to be non-empty after
                    // conversion from the Spanned.
                    String htmlPostTitle = Html.toHtml(negritoPostTitle);
                    String lastPostTitle = gsonBlogItem.getLastPostTitle();
                    String lastPostDate = gsonBlogItem.getLastPostDate();
                    String posterThumb = gsonBlogItem.getPosterThumb();
                    String feedUrl = gsonBlogItem.getFeedURL();

                    if (!UtilString.isStringNotEmpty(htmlPostTitle) || !UtilString.isStringNotEmpty(lastPostTitle)
                            || !UtilString.isStringNotEmpty(lastPostDate) || !UtilString.isStringNotEmpty(posterThumb)
                            || !UtilString.isStringNotEmpty(feedUrl)) {
                        listItensToRemove.add(gsonBlogItem);
                    }
                }
            }

            // Null entries are never added to the removal list, so they stay in the result.
            newSortedList.removeAll(listItensToRemove);
        }
        return newSortedList;
    }
}
