/*
 * Fetches a JSON feed over HTTP and turns its entries of type "polls" into ResearchPollBean
 * objects gathered in one list. getRemoteData builds the request URL through UtilNetworking,
 * downloads the body and parses it into a JSONObject, returning null when the body is empty or any
 * step throws. parseRemoteData then walks the "feed" array of that object and appends beans to
 * mItems, which getItems exposes. Parsing never clears the list, so parsing the same data twice
 * adds every poll twice.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;
import android.text.Html;

import br.com.obnelia.eleicoes.model.bean.ResearchPollBean;
import br.com.obnelia.eleicoes.utils.UtilNetworking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResearchPoolManager {

	private static final String LOG_TAG = ResearchPoolManager.class.getSimpleName();
	public static final String JSON_TAG_FEED = "feed";
	public static final String JSON_TAG_TYPE = "type";
	public static final String JSON_TAG_TITLE = "title";
	public static final String JSON_TAG_PUBLISHED = "published";
	public static final String JSON_TAG_UPDATED = "updated";
	public static final String JSON_TYPE_POLLS = "polls";
	public static final String JSON_TAG_THUMB = "thumb";
	public static final String JSON_TAG_MOBILE_URL = "mobileURL";
	public static final String JSON_TAG_WEB_URL = "webURL";

	/**
	 * Filled only by parseRemoteData; getItems hands out this same instance, so callers see later
	 * additions.
	 */
	private ArrayList<ResearchPollBean> mItems;

	public ResearchPoolManager()
	{
		mItems = new ArrayList<ResearchPollBean>();
	}

	public ArrayList<ResearchPollBean> getItems()
	{
		return mItems;
	}

	public JSONObject getRemoteData(Context appContext, String url)
	{
		try{
			// Construct the URL string.
			String requestUrl = UtilNetworking.constructRequestUrl(url, null, true, appContext);

			// Calls json via http get.
			String data = UtilNetworking.getJsonDataAsStringViaHttpGet(requestUrl, appContext);

			// A null or empty body returns null here instead of letting the JSONObject constructor
			// throw on empty text.
			if (data != null && data.length() > 0)
			{
				return new JSONObject(data);
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			// Any failure while building the URL, downloading or parsing also ends as null, so
			// callers cannot tell a failed request from an empty response.
			return null;
		}
	}

	public void parseRemoteData(JSONObject jsonData)
	{
		try{
			if (jsonData != null)
			{
				// getJSONArray throws when "feed" is missing, and the catch below then ends
				// parsing; an exception partway through keeps the beans already added.
				JSONArray jsonFeedItems = jsonData.getJSONArray(JSON_TAG_FEED);

				for (int i = 0; i < jsonFeedItems.length(); i++)
				{
					JSONObject jsonObject = jsonFeedItems.getJSONObject(i);

					if (jsonObject != null)
					{
						// org.json optString returns an empty string, not null, for a missing key,
						// so an entry without a type fails the check below and is skipped.
						String type = jsonObject.optString(JSON_TAG_TYPE);
						String title = jsonObject.optString(JSON_TAG_TITLE);
						String published = jsonObject.optString(JSON_TAG_PUBLISHED);
						String updated = jsonObject.optString(JSON_TAG_UPDATED);
						String thumb = jsonObject.optString(JSON_TAG_THUMB);
						String mobileURL = jsonObject.optString(JSON_TAG_MOBILE_URL);
						String webURL = jsonObject.optString(JSON_TAG_WEB_URL);
						
						// Only "polls" entries become beans; within them an empty title, published
						// or mobileURL skips the entry via continue, while webURL and thumb are
						// optional.
						if (type != null && type.equals(JSON_TYPE_POLLS))
						{
							// Create the poll bean.
							ResearchPollBean researchPollBean = new ResearchPollBean();
							
							//title
							if(title != null && !title.isEmpty())
								researchPollBean.setTitle(Html.fromHtml(title).toString());
							else
								continue;
							
							//published
							if(published != null && !published.isEmpty())
								researchPollBean.setPublished(published);
							else
								continue;
							
							//mobileUrl
							if(mobileURL != null && !mobileURL.isEmpty())
								researchPollBean.setMobileURL(Html.fromHtml(mobileURL).toString());
							else
								continue;
							
							if(webURL != null)
								researchPollBean.setWebURL(Html.fromHtml(webURL).toString());
							
							//thumb
							if(thumb != null && !thumb.isEmpty())
								researchPollBean.setThumbnail(Html.fromHtml(thumb).toString());
							
							//update
							if(updated != null && !updated.isEmpty())
								researchPollBean.setPublished(updated);

							// Reached only with title, published and mobileURL set; Html.fromHtml
							// has already turned entities such as "&amp;" into "&".
							mItems.add(researchPollBean);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
}
