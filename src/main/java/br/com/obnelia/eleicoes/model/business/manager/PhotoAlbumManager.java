/*
 * Loads a photo album: getAlbumBeanDetails builds the request URL, getJsonObjectData fetches and
 * validates the JSON, and parseAlbum turns the "photos" array inside "album" into a PhotoAlbumBean
 * holding only photos with all four fields present.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;

import br.com.obnelia.eleicoes.model.bean.ImageBean;
import br.com.obnelia.eleicoes.model.bean.PhotoAlbumBean;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoAlbumManager {
	
	public static final String JSON_TAG_ERROR = "error";
	public static final String JSON_TAG_ALBUM = "album";
	public static final String JSON_TAG_PHOTOS = "photos";
	public static final String JSON_TAG_CREDIT = "credit";
	public static final String JSON_TAG_THUMB = "thumb";
	public static final String JSON_TAG_LEGEND = "legend";
	public static final String JSON_TAG_PHOTO = "photo";
	
	
	public static final String LOG_TAG = PhotoAlbumManager.class.getSimpleName();

	
	private PhotoAlbumManager() {
		// NO INSTANCES ALLOWED
	}
	
	
	/**
	 * Returns null when the fetch yields no usable JSON; otherwise returns whatever parseAlbum
	 * gives, which is itself null when the album structure is missing.
	 */
	public static PhotoAlbumBean getAlbumBeanDetails(String url, Context context) {
		PhotoAlbumBean photoAlbumBean = null;
		final String urlLink = UtilNetworking.constructRequestUrl(url, null, true, context);
		JSONObject json = getJsonObjectData(urlLink, context);

		if (json != null) {
			photoAlbumBean = parseAlbum(json);
		}
		
		return photoAlbumBean;
	}
	
	private static JSONObject getJsonObjectData(String url, Context context) {
		JSONObject jsonObject = null;
		try {
			
			// Spaces are percent-encoded before the request, so "a b" becomes "a%20b"; no other
			// characters are changed.
			url = url.replace(" ", "%20");
			
			String responseStr = UtilNetworking.getJsonDataAsStringViaHttpGet(url, context);

			if (responseStr != null && responseStr.length() > 0) {
				jsonObject = new JSONObject(responseStr);
				
				// optBoolean yields false when "error" is absent, so only an explicit true flag
				// discards the response, by throwing into the catch below.
				boolean error = jsonObject.optBoolean(JSON_TAG_ERROR);
				
				if (error)
					throw new JSONException("JSON returned with error status");
			}
			
		} catch (JSONException e) {
			// Invalid data or error status: no object is returned
			jsonObject = null;
		} 
		
		return jsonObject;
	}
	
	/**
	 * A null argument returns an empty bean, while a missing "album" object or "photos" array
	 * throws and returns null.
	 */
	public static PhotoAlbumBean parseAlbum (JSONObject json) {
		PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
		try {
			
			if (json != null) {
				JSONObject albumObj = json.getJSONObject(JSON_TAG_ALBUM);
				
				if (albumObj != null) {
					JSONArray photos = albumObj.getJSONArray(JSON_TAG_PHOTOS);
					
					if (photos != null) {
						for (int i = 0; i < photos.length(); i++) {
							
							JSONObject photoObj = photos.optJSONObject(i);
							
							if (photoObj != null) {
								
								// The index is the album's photo count when this entry is read;
								// rejected entries never reach addPhoto, so they do not change the
								// count used for the next index.
								ImageBean image = new ImageBean(photoAlbumBean.getPhotoList().size());
								
								boolean valuesReceivedCorrectly = true;
								
								String legend = photoObj.optString(JSON_TAG_LEGEND);
								String credit = photoObj.optString(JSON_TAG_CREDIT);
								String photoUrl = photoObj.optString(JSON_TAG_PHOTO);
								String thumbUrl = photoObj.optString(JSON_TAG_THUMB);
								
								if (UtilString.isStringNotEmpty(legend)) {
									image.setLegend(legend);
								} else {
									valuesReceivedCorrectly = false;
								}
								
								if (UtilString.isStringNotEmpty(credit)) {
									image.setCredit(credit);
								} else {
									valuesReceivedCorrectly = false;
								}
								
								if (UtilString.isStringNotEmpty(photoUrl)) {
									image.setPhotoUrl(photoUrl);
								} else {
									valuesReceivedCorrectly = false;
								}
								
								if (UtilString.isStringNotEmpty(thumbUrl)) {
									image.setThumbUrl(thumbUrl);
								} else {
									valuesReceivedCorrectly = false;
								}
								
								// Legend, credit, photo URL and thumb URL are all required; an
								// entry lacking any of them is skipped silently.
								if (valuesReceivedCorrectly)
									photoAlbumBean.addPhoto(image);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// Any JSONException discards the whole album, including photos already added.
			photoAlbumBean = null;
		}
		
		return photoAlbumBean;
	}

	
}
