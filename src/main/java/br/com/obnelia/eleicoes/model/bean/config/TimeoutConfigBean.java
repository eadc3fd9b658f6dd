package br.com.obnelia.eleicoes.model.bean.config;

import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * TimeoutConfig data bean.
 */ 
public class TimeoutConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String FIELD_SMALL_FILES = "small_files";
	private static final String FIELD_LARGE_FILES = "large_files";
	private static final String FIELD_SPLASH_BANNER = "splash_banner";

	private Integer mSmallFiles = null;
	private Integer mLargeFiles = null;
	private Integer mSplashBanner = null;

	/**
	 * Conversion given parameter from json object to TimeoutConfigBean.
	 * 
	 * @param json The source to extract data to TimeoutConfigBean.
	 * @return The new TimeoutConfigBean with the all data extracted from json.
	 * @throws InvalidParamException
	 */
	public static TimeoutConfigBean parse(JSONObject json) throws InvalidParamException{

		if (json == null) {
			throw new InvalidParamException("json object is null");
		}

		TimeoutConfigBean bean = new TimeoutConfigBean();

		// Absent or unreadable values stay null here and are replaced by the getters' default of
		// 10.
		bean.setSmallFiles(UtilsParse.getFieldAsInteger(json, FIELD_SMALL_FILES));
		bean.setLargeFiles(UtilsParse.getFieldAsInteger(json, FIELD_LARGE_FILES));
		bean.setSplashBanner(UtilsParse.getFieldAsInteger(json, FIELD_SPLASH_BANNER));

		return bean;
	}

	private void setLargeFiles(Integer largeFiles) {
		mLargeFiles = largeFiles;
	}

	private void setSmallFiles(Integer smallFiles) {
		mSmallFiles = smallFiles;
	}

	private void setSplashBanner(Integer splashBanner) {
		mSplashBanner = splashBanner;
	}

	/**
	 * Returns the large files timeout.
	 * 
	 * @return int The large files timeout.
	 */
	public int getLargeFiles() {
		// The default is stored on first read, so later calls return the same 10 even without the
		// field.
		if(mLargeFiles == null){
			mLargeFiles = 10;
		}
		return mLargeFiles;
	}

	/**
	 * Returns the small files timeout.
	 * 
	 * @return int The small files timeout.
	 */
	public int getSmallFiles() {
		if(mSmallFiles == null){
			mSmallFiles = 10;
		}
		return mSmallFiles;
	}

	/**
	 * Returns the splash banner timeout.
	 * 
	 * @return int The splash banner timeout.
	 */
	public int getSplashBanner() {
		if(mSplashBanner == null){
			mSplashBanner = 10;
		}
		return mSplashBanner;
	}

}
