/*
 * Tracks which social networks the current user is signed in to, as one shared instance that
 * observers watch. updateSocialStatus clears the state, then on a background task combines the
 * SocialManager login check with a server query built by getLoggedSocialNetworkInfo and parsed by
 * parseLoggedSocialNetwork into a SocialBean. The resulting list and flag are stored on the main
 * thread, and observers are then notified; until then readers see an empty list and false.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;
import android.os.AsyncTask;

import br.com.obnelia.loginsocial.bean.SocialBean;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;
import br.com.obnelia.loginsocial.utils.UtilNetworking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialAuthenticationStatus extends Observable {

	private static final String TAG = SocialAuthenticationStatus.class.getSimpleName();

	List<SocialNetworkType> mSocialNetworks = null;
	boolean mIsAuthenticated = false;
	
	private final static String JSON_TAG_NETWORK = "networks";
	
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * instance.
	 */
	private static SocialAuthenticationStatus mSocialAuthenticationStatus = null;
	
	private SocialAuthenticationStatus() {
	}
	
	public synchronized static SocialAuthenticationStatus getInstance() {
		if (mSocialAuthenticationStatus == null) {
			mSocialAuthenticationStatus = new SocialAuthenticationStatus();
		}
		
		return mSocialAuthenticationStatus;
	}
	
	/**
	 * Get Logged social networks via API
	 * @param ctx
	 * @param key
	 * @return
	 */
	static SocialBean getLoggedSocialNetworkInfo(final Context ctx, String key) {
		JSONObject jData = null;
		
		try {			
			// A missing token reads as an empty string, and the request is still sent with it.
			String token = SharedPreferencesManager.readPreferenceString(ctx, "sn_token");
			
			Map<String, String> mapQuery = new HashMap<String, String>();
			mapQuery.put("token", token);
			mapQuery.put("key", key);
			String url = UtilNetworking.constructRequestUrl("https://social.api.example/whereami/", mapQuery, false);
			
			// The three saved cookies are attached to the request; the response is parsed only
			// when it is non-null and non-empty.
			ArrayList<SocialManager.CookieType> cookieTypes = new ArrayList<SocialManager.CookieType>();
			cookieTypes.add(SocialManager.CookieType.UCMMT_SAT);
			cookieTypes.add(SocialManager.CookieType.UCMMT_STK);
			cookieTypes.add(SocialManager.CookieType.CAUBR01);
			
			String response = SocialManager.getJsonDataViaHttpSettingSavedCookie(ctx, url, cookieTypes);
			
			if (response != null && response.length() > 0) {
				jData = new JSONObject(response);
			}
		} catch(JSONException e) {
			jData = null;
		}
		
		return parseLoggedSocialNetwork(jData);
	}
	
	/**
	 * Parse the information about logged social networks
	 * @param jData
	 * @return
	 */
	private static SocialBean parseLoggedSocialNetwork(JSONObject jData) {
		SocialBean socialBean = new SocialBean();
		
		try {
			if (jData != null) {
				JSONArray networks = jData.getJSONArray(JSON_TAG_NETWORK);
				
				// If an entry fails to parse, entries already stored stay in the bean and the rest
				// are skipped.
				for (int i=0; i<networks.length(); i++) {
					String network = networks.getString(i);
					SocialNetworkType snType = SocialNetworkType.convert(network);
					
					// SocialBean indexes: 1 = Facebook, 5 = Twitter, -1 = any other (SN_UOL)
					int snIndex = SocialManager.SN_UOL;
					switch(snType) {
					case FACEBOOK:
						snIndex = SocialManager.SN_FACEBOOK;
						break;
					case TWITTER:
						snIndex = SocialManager.SN_TWITTER;
						break;
					default:
						break;
					}
					
					socialBean.setSnInfo(snIndex, network);
				}
			}
		} catch(JSONException e) {
			// networks could not be parsed, return what was collected so far
		}
		
		return socialBean;
	}
	
	/**
	 * Refusing clone keeps the single instance unique.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Returns the live list, creating an empty one if no update has set it yet.
	 */
	public List<SocialNetworkType> getSocialAuthenticated() {
		if (mSocialNetworks == null) {
			mSocialNetworks = new ArrayList<SocialNetworkType>();
		}
		
		return mSocialNetworks;
	}
	
	public boolean isSocialAuthenticated() {
		return mIsAuthenticated;
	}
	
	public void setSocialAuthenticated(boolean isAuthenticated) {
		mIsAuthenticated = isAuthenticated;
	}
	
	/**
	 * Fields are reset before the task starts, so callers read false and an empty list until
	 * onPostExecute runs.
	 */
	public void updateSocialStatus(final Context ctx) {
		mIsAuthenticated = false;
		mSocialNetworks = new ArrayList<SocialNetworkType>();
		
		// The key is read on the calling thread and captured for the worker.
		final String key = KeyManager.getInstance().getKey(ctx);
		
		// The worker fills its own list, which is handed to the fields on the main thread, so
		// readers never see a list that is still being filled.
		AsyncTask<Void, Void, List<SocialNetworkType>> task = new AsyncTask<Void, Void, List<SocialNetworkType>>() {
			@Override
			protected List<SocialNetworkType> doInBackground(Void... params) {
				final List<SocialNetworkType> socialNetworks = new ArrayList<SocialNetworkType>();
				// UOLK is added first from the local login check and may be added again from the
				// server result, so the list can hold it twice.
				if (SocialManager.isUserLoggedOnUOL(ctx)) {
					socialNetworks.add(SocialNetworkType.UOLK);
				}
				
				SocialBean socialBean = getLoggedSocialNetworkInfo(ctx, key);
				// Server networks count only when the bean's code equals SN_SUCESS_RESPONSE.
				if (socialBean != null && socialBean.getCode() == SocialManager.SN_SUCESS_RESPONSE) {
					if (socialBean.hasSnInfo(SocialManager.SN_FACEBOOK)) {
						socialNetworks.add(SocialNetworkType.FACEBOOK);
					}
					
					if (socialBean.hasSnInfo(SocialManager.SN_TWITTER)) {
						socialNetworks.add(SocialNetworkType.TWITTER);
					}
					
					if (socialBean.hasSnInfo(SocialManager.SN_UOL)) {
						socialNetworks.add(SocialNetworkType.UOLK);
					}	
				}
				
				return socialNetworks;
			}
			@Override
			protected void onPostExecute(List<SocialNetworkType> result) {
				mSocialNetworks = result;
				// Authenticated means at least one network was found.
				mIsAuthenticated = !mSocialNetworks.isEmpty();
				
				// Observable.notifyObservers does nothing unless setChanged was called first.
				setChanged();
				notifyObservers();
				
				super.onPostExecute(result);
			}
			
		};
		
		task.execute();
	}
}
