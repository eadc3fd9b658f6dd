package br.com.obnelia.tools.displaymetrics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Helper class to deal with {@link android.util.DisplayMetrics}
 */
public final class UtilsDisplay {
	private static final String DENSITY_HDPI = "hdpi";
	private static final String DENSITY_LDPI = "ldpi";
	private static final String DENSITY_MDPI = "mdpi";
	private static final String DENSITY_XHDPI = "xhdpi";

	private UtilsDisplay() {
	}

	/**
	 * Gets the screen density
	 * 
	 * @param context
	 *            the {@link android.content.Context} to use as base
	 * @return the screen density, defaulting to {@link #DENSITY_MDPI} if there
	 *         is no match
	 */
	public static String getDisplayDensity(Context context) {
		// Stays null when the context is null, so callers get null rather than the documented mdpi
		// default in that case.
		String density = null;
		if (context != null) {
			// Only the five listed buckets are matched exactly; any other dpi, such as 213 or 640,
			// falls through to mdpi.
			switch (context.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW: // 120
				density = DENSITY_LDPI;
				break;
			case DisplayMetrics.DENSITY_MEDIUM: // 160
				density = DENSITY_MDPI;
				break;
			case DisplayMetrics.DENSITY_HIGH: // 240
				density = DENSITY_HDPI;
				break;
			case DisplayMetrics.DENSITY_XHIGH: // 320
				density = DENSITY_XHDPI;
				break;
			// A 480 dpi screen is reported as xhdpi, since there is no string for a higher bucket.
			case DisplayMetrics.DENSITY_XXHIGH: // 480
				density = DENSITY_XHDPI;
				break;
			default:
				density = DENSITY_MDPI;
			}
		}
		return density;
	}

	/**
	 * Gets the {@link android.util.DisplayMetrics} associated to the argument
	 * {@link android.content.Context}
	 * 
	 * @param context
	 *            The {@link android.content.Context} to retrieve
	 *            {@link android.util.DisplayMetrics} from
	 * @return the {@link android.util.DisplayMetrics} associated to the argument
	 *         {@link android.content.Context}
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// Unlike the other helpers, this has no null check and throws on a null context.
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Get the {@link android.graphics.Point} size of current display
	 * 
	 * @param activity
	 *            the activity to retrieve the display size
	 * @return the size as {@link android.graphics.Point} type
	 */
	public static Point getDisplaySize(Activity activity) {
		// A null activity, window manager or display yields a Point of 0 by 0 instead of null.
		Point size = new Point();
		if (activity != null && activity.getWindowManager() != null
				&& activity.getWindowManager().getDefaultDisplay() != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			size.x = metrics.widthPixels;
			size.y = metrics.heightPixels;
		}

		return size;
	}

	/**
	 * @param context
	 *            the {@link android.content.Context} to get the screen
	 *            orientation.
	 * @return the current orientation
	 * 
	 * @see android.content.res.Configuration#ORIENTATION_LANDSCAPE
	 * @see android.content.res.Configuration#ORIENTATION_PORTRAIT
	 */
	public static int getScreenOrientation(Context context) {
		// Zero is returned for a null context or for any orientation value other than the three
		// handled.
		int screenOrientation = 0;
		if (context != null) {
			switch (context.getResources().getConfiguration().orientation) {
			// An undefined orientation is reported as portrait, so callers only ever see portrait,
			// landscape or 0.
			case Configuration.ORIENTATION_UNDEFINED:
			case Configuration.ORIENTATION_PORTRAIT:
				screenOrientation = Configuration.ORIENTATION_PORTRAIT;
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			}
		}
		return screenOrientation;
	}

	/**
	 * Forces landscape orientation to the activity based on the default phone
	 * orientation. This will not be called if the parameter is true, allowing
	 * forcing portrait orientation on the particular case of the same activity
	 * using setPortraitAsDefaultOrientationOnPhone
	 * 
	 * @param activity
	 *            the {@link android.app.Activity} to be forced to landscape
	 *            orientation
	 * @param isTablet
	 *            true to do nothing when calling this method. false to force
	 *            landscape orientation
	 * 
	 */
	public static void setLandscapeAsDefaultOrientationOnPhone(Activity activity, boolean isTablet) {
		// Tablets are left alone so they keep whatever orientation they already have.
		if (activity != null && !isTablet) {
			int phoneOrientation;
			WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);

			// Display.getRotation is only available from Froyo on; older releases fall back to
			// getOrientation.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				phoneOrientation = windowManager.getDefaultDisplay().getOrientation();
			} else {
				phoneOrientation = windowManager.getDefaultDisplay().getRotation();
			}

			// The rotation alone cannot tell whether the natural orientation is portrait or
			// landscape; comparing it with the current configuration lets each case pick the
			// request that yields landscape on screen.
			int currentOrientation = getScreenOrientation(activity);
			// For 0 and 180 the device is in its natural position, so a landscape configuration
			// means the natural orientation is landscape; for 90 and 270 the reverse holds.
			switch (phoneOrientation) {
			case Surface.ROTATION_0:
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;

			case Surface.ROTATION_90:
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;

			case Surface.ROTATION_180:
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;

			case Surface.ROTATION_270:
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;

			default:
				// Any rotation value outside the four Surface constants simply requests landscape.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			}
		}
	}

	/**
	 * Forces portrait orientation to the activity based on the default phone
	 * orientation. This will not be called if the parameter is true, allowing
	 * forcing landscape orientation on the particular case of the same activity
	 * using setLandscapeAsDefaultOrientationOnPhone
	 * 
	 * @param activity
	 *            the {@link android.app.Activity} to be forced to portrait
	 *            orientation
	 * @param isTablet
	 *            true to do nothing when calling this method. false to force
	 *            portrait orientation
	 * 
	 */
	public static void setPortraitAsDefaultOrientationOnPhone(Activity activity, boolean isTablet) {
		// Tablets are left alone, mirroring the landscape variant.
		if (activity != null && !isTablet) {
			int phoneOrientation;
			WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);

			// Same Froyo split as in the landscape variant for reading the display rotation.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				phoneOrientation = windowManager.getDefaultDisplay().getOrientation();
			} else {
				phoneOrientation = windowManager.getDefaultDisplay().getRotation();
			}

			int currentOrientation = getScreenOrientation(activity);
			// Same rotation and configuration comparison as the landscape variant, with each
			// request swapped to aim for portrait on screen.
			switch (phoneOrientation) {
			case Surface.ROTATION_0:
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;

			case Surface.ROTATION_90:
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;

			case Surface.ROTATION_180:
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;

			case Surface.ROTATION_270:
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;

			default:
				// Any rotation value outside the four Surface constants simply requests portrait.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			}
		}
	}
}
