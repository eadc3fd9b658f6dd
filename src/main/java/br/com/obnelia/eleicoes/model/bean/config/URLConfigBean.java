package br.com.obnelia.eleicoes.model.bean.config;

import android.content.Context;
import android.util.Log;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * URLConfig data bean.
 */
public final class URLConfigBean implements Serializable {

	/*
	 * Annotation items.
	 */

	/**
	 * Links a URL key to its remote config tag and its default web service string resource.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface UOL_WS {
		/**
		 * Key read from the remote "services" object; an empty tag still counts as a tag and is
		 * looked up as such.
		 */
		String configTag();
		/**
		 * String resource id used when the remote config gives no URL for this key.
		 */
		int defaultWebService();
	}

	/**
	 * Config URL.
	 */
	@UOL_WS(configTag = "", defaultWebService = R.string.url_config)
	public static final String CONFIG = "CONFIG";

	/**
	 * App Ads URL.
	 */
	@UOL_WS(configTag = "app_ads", defaultWebService = R.string.app_ads_ws)
	public static final String URL_APP_ADS = "URL_APP_ADS";
	
	/**
	 * Elections Home URL.
	 */
	@UOL_WS(configTag = "polls_home", defaultWebService = R.string.polls_home_ws)
	public static final String URL_ELECTION_POOLS_HOME = "URL_ELECTION_POOLS_HOME";

	/**
	 * Elections Pools URL.
	 */
	@UOL_WS(configTag = "polls", defaultWebService = R.string.polls_ws)
	public static final String URL_ELECTION_POOLS = "URL_ELECTION_POOLS";

	/**
	 * News list URL.
	 */
	@UOL_WS(configTag = "news", defaultWebService = R.string.news_ws)
	public static final String URL_NEWS_LIST = "URL_NEWS_LIST";

	/**
	 * Photos list URL.
	 */
	@UOL_WS(configTag = "photos", defaultWebService = R.string.photos_ws)
	public static final String URL_PHOTOS_LIST = "URL_PHOTOS_LIST";

	/**
	 * Videos list URL.
	 */
	@UOL_WS(configTag = "videos", defaultWebService = R.string.videos_ws)
	public static final String URL_VIDEOS_LIST = "URL_VIDEOS_LIST";

	/**
	 * Blogs list URL.
	 */
	@UOL_WS(configTag = "blogs", defaultWebService = R.string.blogs_ws)
	public static final String URL_BLOG_LIST = "URL_BLOG_LIST";

	/**
	 * Highlights home URL.
	 */
	@UOL_WS(configTag = "highlights_home", defaultWebService = R.string.highlights_home_ws)
	public static final String URL_HIGHLIGHTS_HOME = "URL_HIGHLIGHTS_HOME";

	/**
	 * Omniture service URL.
	 */
	@UOL_WS(configTag = "omniture_service", defaultWebService = R.string.omniture_service_ws)
	public static final String URL_OMNITURE_SERVICE = "URL_OMNITURE_SERVICE";
	/**
	 * Push JSON list URL.
	 */
	@UOL_WS(configTag = "push_data", defaultWebService = R.string.push_data)
	public static final String URL_JSON_PUSH = "URL_JSON_PUSH";

	/**
	 * Push register URL.
	 */
	@UOL_WS(configTag = "push_register", defaultWebService = R.string.push_register)
	public static final String URL_PUSH_REGISTER = "URL_PUSH_REGISTER";

	/**
	 * Candidate search URL.
	 */
	@UOL_WS(configTag = "candidates_search", defaultWebService = R.string.candidates_search)
	public static final String URL_CANDIDATES_SEARCH = "URL_CANDIDATES_SEARCH";

	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	/** LOG TAG. */
	private static String TAG = URLConfigBean.class.getSimpleName();

	/**
	 * URL's data.
	 */
	private HashMap<String, String> mURLs = null;

	/**
	 * Constructor.
	 */
	public URLConfigBean() {
		super();
		mURLs = new HashMap<String, String>();
	}

	/**
	 * Read the annotation from field.
	 * 
	 * @param field value in string format.
	 * @return The {@link UOL_WS} linked to this field.
	 */
	private static UOL_WS getAnnotation(String field){

		UOL_WS annotation = null;

		try {

			// The URL name must equal the constant's field name, since reflection finds the
			// annotation by it; an unknown name is logged and yields null.
			annotation = URLConfigBean.class.getDeclaredField(field).getAnnotation(UOL_WS.class);

		} catch (NoSuchFieldException e) {
			Log.e(TAG, "Error reading annotations field: ", e);
		}

		return annotation;
	}

	/**
	 * Returns the default URL web service.
	 * 
	 * @param context The context application.
	 * @param field The field name to get service url.
	 * @return String The default URL web service.
	 */
	private String getDefaultUrl(Context context, String field) {

		String url = null;
		UOL_WS annotation = getAnnotation(field);

		// Without a context or annotation no default can be read, so the result is null.
		if (annotation != null && context != null) {
			url = context.getString(annotation.defaultWebService());
		}

		return url;
	}

	/**
	 * Returns the {@link UOL_WS} tag {@link UOL_WS#configTag()} value.
	 * 
	 * @param field value in string format.
	 * @return The {@link UOL_WS#configTag()} value, null if not exists annotation or tag.
	 */
	private static String getFieldTag(String field) {

		String tag = null;
		UOL_WS annotation = getAnnotation(field);

		if (annotation != null) {
			tag = annotation.configTag();
		}

		return tag;
	}

	/**
	 * Conversion given parameter from json.
	 * 
	 * @param json The source to extract data to UrlConfigBean.
	 * @return The new UrlConfigBean with the all data extracted from json.
	 */
	public static URLConfigBean parse(JSONObject json) throws InvalidParamException {
		if (json == null) {
			throw new InvalidParamException("json object is null");
		}

		URLConfigBean bean = new URLConfigBean();

		// Read URls data
		readUrl(URLConfigBean.URL_APP_ADS,              json, bean.mURLs);
		readUrl(URLConfigBean.URL_ELECTION_POOLS_HOME,  json, bean.mURLs);
		readUrl(URLConfigBean.URL_ELECTION_POOLS,       json, bean.mURLs);
		readUrl(URLConfigBean.URL_NEWS_LIST,            json, bean.mURLs);
		readUrl(URLConfigBean.URL_PHOTOS_LIST,          json, bean.mURLs);
		readUrl(URLConfigBean.URL_VIDEOS_LIST,          json, bean.mURLs);
		readUrl(URLConfigBean.URL_BLOG_LIST,            json, bean.mURLs);
		readUrl(URLConfigBean.URL_HIGHLIGHTS_HOME,      json, bean.mURLs);
		readUrl(URLConfigBean.URL_OMNITURE_SERVICE,     json, bean.mURLs);
		readUrl(URLConfigBean.URL_JSON_PUSH,            json, bean.mURLs);
		readUrl(URLConfigBean.URL_PUSH_REGISTER,        json, bean.mURLs);
		readUrl(URLConfigBean.URL_CANDIDATES_SEARCH,    json, bean.mURLs);

		return bean;
	}

	/**
	 * Reads the url field and adds in the urls list.
	 * 
	 * @param field The url field name to read in json.
	 * @param json The json service.
	 * @param urls The list to add the fields.
	 */
	private static void readUrl(String field, JSONObject json, HashMap<String, String> urls){

		String tag = getFieldTag(field);

		if (tag != null) {

			String url = UtilsParse.getFieldAsString(json, tag);

			// Missing tags leave no map entry, so getURL falls back to the resource default for
			// that key.
			if (url != null) {
				urls.put(field, url);
			}
		}
	}

	/**
	 * Returns the URL with the given name.
	 * 
	 * @param context The context needed for reading string.
	 * @param urlName The url annotation field name.
	 *
	 * @return Returns the URL with the given name or empty if not found.
	 */
	public final String getURL(Context context, String urlName){
		return getURL(context, urlName, null);
	}

	/**
	 * Returns the URL with the given name and given parameters.
	 * 
	 * @param context The context needed for reading string.
	 * @param urlName The url annotation field name.
	 * @param paramList A HashMap with the name/value list to be added to replace the tag.
	 * 
	 * @return Returns the URL with the given name or empty if not found.
	 */
	public final String getURL(Context context, String urlName, HashMap<String, String> paramList){

		String url = "";

		// A remote URL takes precedence over the built-in default.
		if (mURLs.containsKey(urlName)) {

			url = mURLs.get(urlName);

		} else {

			url = getDefaultUrl(context, urlName);
		}

		// Check valid url
		if (url == null || url.length() == 0){

			Log.e(TAG, "URL not found: " + urlName);
			url = "";

		} else {

			// Replace passed parameters
			if (paramList != null) {

				for (String item : paramList.keySet()) {
					// Each placeholder written as "[name]" is replaced by its value; for example
					// name "id" with value "7" turns "a/[id]" into "a/7". Placeholders without a
					// matching entry stay in the URL.
					url = url.replace("[" + item + "]", paramList.get(item));
				}
			}
		}

		return url;
	}
}
