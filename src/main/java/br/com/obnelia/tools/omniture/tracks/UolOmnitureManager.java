package br.com.obnelia.tools.omniture.tracks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;

import br.com.obnelia.tools.displaymetrics.UtilsDisplay;
import br.com.obnelia.tools.omniture.BaseOmnitureManager;
import br.com.obnelia.tools.omniture.utils.Utils;

/**
 * Implementation for the {@link br.com.obnelia.tools.omniture.BaseOmnitureManager} for the UOL context
 * 
 */
public final class UolOmnitureManager extends BaseOmnitureManager {
	private static final String DEVICE_TYPE_PARAMETER = "dtype";

	private static final String DEVICE_TYPE_PHONE = "Mobile Phone";
	private static final String DEVICE_TYPE_TABLET = "Tablet";

	private static final String MANUFACTURER_PARAMETER = "fabricante";
	private static final String MODEL_PARAMETER = "modelo";
	private static final String OS_NAME_VALUE = "android";
	private static final String OS_PARAMETER = "os";
	private static final String OS_SEPARATOR = " ";
	private static final String PLATFORM_PARAMETER = "plataforma";
	private static final String PLATFORM_VALUE = "Android";
	private static final String RESOLUTION_PARAMETER = "resolucao";
	private static final String RESOLUTION_SEPARATOR = "X";
	private static final String VERSION_PARAMETER = "versao";
	private static final String VID_PARAMETER = "vid";

	/**
	 * Created eagerly at class load, so the one instance exists before init is ever called.
	 */
	private static UolOmnitureManager sInstance = new UolOmnitureManager();

	public static UolOmnitureManager getInstance() {
		return sInstance;
	}

	private UolOmnitureManager() {
		// Singleton
	}

	/**
	 * Configures the parameters related to screen size
	 * 
	 * @param activity
	 *            the {@link android.app.Activity} to retrieve resolution
	 *            values from
	 * @param isTablet
	 *            the value that determines the device type
	 */
	private void setActivityRelatedParameters(Activity activity, boolean isTablet) {
		// A null activity gives a resolution of 0X0, since getDisplaySize returns an empty Point.
		Point size = UtilsDisplay.getDisplaySize(activity);
		setResolution(size.x, size.y);
		setParameter(DEVICE_TYPE_PARAMETER, isTablet ? DEVICE_TYPE_TABLET : DEVICE_TYPE_PHONE);
	}

	/**
	 * Sets application parameters. Currently only sets the version of the
	 * application.
	 * 
	 * @param applicationVersion
	 */
	private void setApplicationParameters(String applicationVersion) {
		if (applicationVersion != null) {
			setParameter(VERSION_PARAMETER, applicationVersion);
		}
	}

	/**
	 * Sets the default build parameters
	 */
	private void setBuildParameters() {
		setParameter(PLATFORM_PARAMETER, PLATFORM_VALUE);
		setParameter(MANUFACTURER_PARAMETER, Build.MANUFACTURER);
		setParameter(MODEL_PARAMETER, Build.MODEL);
		// The prefix makes the result never empty, so this check always passes; a null release
		// gives "android null".
		String version = formatVersion(Build.VERSION.RELEASE);
		if (Utils.isStringNotEmpty(version)) {
			setParameter(OS_PARAMETER, version);
		}
	}

	/**
	 * Defines the given width and height values in a string pattern of
	 * width"RESOLUTION_SEPARATOR"height. The resulting value will be set to the
	 * "RESOLUTION_PARAMETER" parameter key at "parameters".
	 * 
	 * @param width
	 *            width value of the screen resolution
	 * @param height
	 *            height value of the screen resolution
	 */
	private void setResolution(int width, int height) {
		// Example: 720 by 1280 is stored as "720X1280", which adjustValue later lowers to
		// "720x1280".
		setParameter(RESOLUTION_PARAMETER, width + RESOLUTION_SEPARATOR + height);
	}

	/**
	 * Configures the parameters related to the device specific information (Device ID)
	 * 
	 * @param context
	 */
	private void setTelephonyRelatedParameters(Context context) {
		if (context != null && context.getContentResolver() != null) {
			// Uses the ANDROID_ID from secure settings; a null value leaves any earlier vid
			// unchanged.
			String deviceId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (deviceId != null) {
				setParameter(VID_PARAMETER, deviceId);
			}
		}
	}

	/**
	 * version of the current Android version, formatted as OS_NAME_VALUE +
	 * OS_SEPARATOR + versionCode
	 * 
	 * @param versionCode
	 *            the code of the version informed by {@link android.os.Build}
	 * @return the version of the current Android version, formatted as
	 *         OS_NAME_VALUE + OS_SEPARATOR + versionCode
	 */
	private String formatVersion(String versionCode) {
		return OS_NAME_VALUE + OS_SEPARATOR + versionCode;
	}

	@Override
	public final void init(Activity activity, String baseURL, String applicationVersion,
			boolean isTablet) {
		// The base URL is set last, so sendOmniture refuses to send until all default parameters
		// are in place; calling init again overwrites them key by key.
		setBuildParameters();
		setApplicationParameters(applicationVersion);
		setActivityRelatedParameters(activity, isTablet);
		setTelephonyRelatedParameters(activity);
		setBaseURL(baseURL);
	}
}
