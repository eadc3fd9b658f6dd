package br.com.obnelia.eleicoes.model.bean.config;

import android.util.Log;

import br.com.obnelia.eleicoes.model.bean.BaseBean;
import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote configuration data bean.
 */ 
public class RemoteConfigBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private static final String LOG_TAG = RemoteConfigBean.class.getSimpleName();

	private static final String FIELD_ERROR = "error";
	private static final String FIELD_ADS = "ads";
	private static final String FIELD_TIMEOUT = "timeout";
	private static final String FIELD_APP_RESET_TIME = "app-reset-time";
	private static final String FIELD_VERSIONS = "versions";
	private static final String FIELD_IN_APP_ADS = "inAppAd";
	private static final String FIELD_HIDE_MENU_ITEM = "hide-menu-item";
	private static final String FIELD_SERVICES = "services";
	private static final String FIELD_DISABLED_SERVICES = "disable-services";
	private static final String FIELD_APP_ELEICOES = "app-eleicoes";

	/** Name of the polls service. */
	public static final String SERVICE_POLLS = "polls";
	
	private Boolean mError = null;
	private Boolean mInAppAd = null;
	private Integer mAppResetTime = null;
	private TimeoutConfigBean mTimeoutConfig = null;
	private VersionConfigBean mVersionConfig = null;
	private URLConfigBean mUrlConfig = null;
	private AppEleicoesConfigBean mAppEleicoesConfig = null;
	private AdsConfigBean mAdsConfig = null;
	private List<String> mMenuHiddenItems = null;
	private Map<String, String> mDisableServices = null;

	/**
	 * Constructor.
	 */
	public RemoteConfigBean() {
		super();
		mMenuHiddenItems = new ArrayList<String>();
		mDisableServices = new HashMap<String, String>();
	}

    /**
     * Adds a list of disable services menu items.
     * 
     * @param disableServices disable services menu items.
     */
	private void addDisableServices(HashMap<String, String> disableServices) {

		// Clearing first means each call replaces the previous set of disabled services instead of
		// merging with it.
		mDisableServices.clear();
		
		for (String menuItem : disableServices.keySet()) {
			mDisableServices.put(new String (menuItem), new String (disableServices.get(menuItem)));
		}
	}

	/**
	 * Conversion given parameter from json object to RemoteConfigBean.
	 * 
	 * @param json The source to extract data to RemoteConfigBean.
	 * @return The new RemoteConfigBean with the all data extracted from json.
	 * @throws ParseException
	 * @throws InvalidParamException
	 */
	public static RemoteConfigBean parse(JSONObject json) throws ParseException, InvalidParamException {

		if (json == null) {
			throw new InvalidParamException("json object is null");
		}

		RemoteConfigBean bean = new RemoteConfigBean();

		bean.setError(UtilsParse.getFieldAsBoolean(json, FIELD_ERROR));

		// An error response skips every other field, so all getters then return their defaults.
		if (bean.hasError()) {
			return bean;
		}

		bean.setAppResetTime(UtilsParse.getFieldAsInteger(json, FIELD_APP_RESET_TIME));
		bean.setInAppAd(UtilsParse.getFieldAsBoolean(json, FIELD_IN_APP_ADS));
		
		JSONObject timeout = UtilsParse.getFieldAsJson(json, FIELD_TIMEOUT);
		if (timeout != null) {
			bean.setTimeoutConfig(TimeoutConfigBean.parse(timeout));			
		}
		
		JSONObject pAds = UtilsParse.getFieldAsJson(json, FIELD_ADS);
		if (pAds != null) {
			// Hands over the whole root object, not the "ads" child; the child lookup only decides
			// whether ads are parsed at all.
			bean.setAdsConfig(AdsConfigBean.parseRemoteConfig(json));			
		}
		
		JSONObject versions = UtilsParse.getFieldAsJson(json, FIELD_VERSIONS);
		if (versions != null) {
			bean.setVersionConfig(VersionConfigBean.parse(versions));			
		}
		
		JSONArray meniHiddenItemsArray = UtilsParse.getFieldAsJsonArray(json, FIELD_HIDE_MENU_ITEM);
		if (meniHiddenItemsArray != null) {
			
			for (int index = 0; index < meniHiddenItemsArray.length(); index++) {
				
				// A bad entry is logged and skipped, so one malformed item does not drop the rest
				// of the list.
				try {
					
					String meniHiddenItems = meniHiddenItemsArray.getString(index);
					bean.addMenuHiddenItems(new String (meniHiddenItems));
					
				} catch (JSONException e) {
					Log.e(LOG_TAG, "Error parsing hide menu item", e);
				}
			}
		}
		
		JSONObject urls = UtilsParse.getFieldAsJson(json, FIELD_SERVICES);
		if (urls != null) {
			bean.setUrlConfig(URLConfigBean.parse(urls));
		}

		JSONObject disableServices = UtilsParse.getFieldAsJson(json, FIELD_DISABLED_SERVICES);
		if (disableServices != null) {

			// Keys whose value cannot be read as a string are logged and skipped; the remaining
			// keys are still stored.
			Iterator<String> keys = disableServices.keys();
			HashMap<String, String> disableServicesMap = new HashMap<String, String>(); 
			while(keys.hasNext()){

				String key = keys.next();

				try {
					disableServicesMap.put(key, disableServices.getString(key));

				} catch (JSONException e) {
					Log.e(LOG_TAG, "Error parsing disabledServices service.", e);
				}
			}

			bean.addDisableServices(disableServicesMap);
		}
		
		JSONObject appEleicoes = UtilsParse.getFieldAsJson(json, FIELD_APP_ELEICOES);
	    if (appEleicoes != null) {
	        bean.setAppEleicoesConfig(AppEleicoesConfigBean.parse(appEleicoes));
	    }
		
		return bean;
	}

	private void setAdsConfig(AdsConfigBean adsConfig) {
		mAdsConfig = adsConfig;
	}

	private void setAppEleicoesConfig(AppEleicoesConfigBean appEleicoesConfig) {
		mAppEleicoesConfig = appEleicoesConfig;
	}

	private void setAppResetTime(Integer appResetTime) {
		mAppResetTime = appResetTime;
	}

	private void setError(Boolean error) {
		mError = error;
	}

	private void setInAppAd(Boolean inAppAd) {
		mInAppAd = inAppAd;
	}

	private void setTimeoutConfig(TimeoutConfigBean timeoutConfig) {
		mTimeoutConfig = timeoutConfig;
	}

	private void setUrlConfig(URLConfigBean urlConfig) {
		mUrlConfig = urlConfig;
	}

	private void setVersionConfig(VersionConfigBean versionConfig) {
		mVersionConfig = versionConfig;
	}

	/**
	 * Adds the menu item to hide option.
	 * 
	 * @param menuItemName The name of the menu item to hide.
	 */
	public void addMenuHiddenItems(String menuItemName) {
		mMenuHiddenItems.add(menuItemName);
	}

	/**
	 * Returns if service is disabled and what message display to the user.
	 * 
	 * @param service the name of the menu item.
	 * @return the disable message to the user.
	 */
	public String checkIfServiceIsDisabled(String service) {
		// Returns null both for an unknown service and for a service absent from the remote
		// config; a non-null result is the message to show.
		return mDisableServices.containsKey(service) ? mDisableServices.get(service) : null;
	}

	/**
	 * Returns the ads config.
	 * 
	 * @return AdsConfigBean The ads config from webservice, a default DFP config if not exists that config.
	 */
	public AdsConfigBean getAdsConfig() {
		// Missing ads config falls back to a DFP-type config, created once and then kept.
		if(mAdsConfig == null){
			mAdsConfig = new AdsConfigBean(AdsConfigBean.AdsType.DFP);
		}
		return mAdsConfig;
	}

	/**
	 * Returns the app eleicoes config.
	 * 
	 * @return AppEleicoesConfigBean The app eleicoes config from webservice, a default config if not exists that config.
	 */
	public AppEleicoesConfigBean getAppEleicoesConfig() {
	    if (mAppEleicoesConfig == null) {
	        mAppEleicoesConfig = new AppEleicoesConfigBean();
	    }
		return mAppEleicoesConfig;
	}

	/**
	 * Returns the app reset time.
	 * 
	 * @return int The AppResetTime from webservice, 1200 if not exists app-reset-time value.
	 */
	public int getAppResetTime() {
		if(mAppResetTime == null){
			// Default of 20 * 60 = 1200 seconds, cached so later calls return the same value.
			mAppResetTime = 20*60; // 20min on seconds.
		}
		return mAppResetTime;
	}

	/**
	 * Returns the inAppAds.
	 * 
	 * @return boolean The inAppAds from webservice, true if not exists inAppAds value.
	 */
	public boolean getInAppAd() {
	    // Ads inside the app default to enabled when the config omits the flag.
	    if(mInAppAd == null){
	        mInAppAd = true;
	    }
		return mInAppAd;
	}

	/**
	 * Returns the menu items hide from option menu. If the current menu is in this list hide it.
	 * 
	 * @return mMenuHiddenItems the menu item name to hide from option menu.
	 */
	public List<String> getMenuHiddenItems() {
		// Returns the live list, so changes by a caller alter this bean's state.
		return mMenuHiddenItems;
	}

	/**
	 * Returns the timeout config.
	 * 
	 * @return TimeoutConfigBean The timeout config from webservice, a default config if not exists timeout config.
	 */
	public TimeoutConfigBean getTimeoutConfig() {
		if(mTimeoutConfig == null){
			mTimeoutConfig = new TimeoutConfigBean();
		}
		return mTimeoutConfig;
	}

	/**
	 * Returns the URL config.
	 * 
	 * @return URLConfigBean The url config from webservice, a default config if not exists url config.
	 */
	public URLConfigBean getUrlConfig() {
	    if (mUrlConfig == null) {
	        mUrlConfig = new URLConfigBean();
	    }
		return mUrlConfig;
	}

	/**
	 * Returns the version config.
	 * 
	 * @return VersionConfigBean The version config from webservice, a default config if not exists version config.
	 */
	public VersionConfigBean getVersionConfig() {
	    if (mVersionConfig == null) {
	        mVersionConfig = new VersionConfigBean();
	    }
		return mVersionConfig;
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.obnelia.eleicoes.model.bean.BaseBean#hasError()
	 */
	@Override
	public boolean hasError() {
		// A missing error flag counts as no error.
		if(mError == null){
			mError = false;
		}
		return mError;
	}

}
