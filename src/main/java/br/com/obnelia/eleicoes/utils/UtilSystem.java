package br.com.obnelia.eleicoes.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Util class that provides methods to work with the system.
 */
public final class UtilSystem {

  private static final String LOG_TAG = UtilSystem.class.getSimpleName();

  private UtilSystem() {

  }

  /**
   * Compares two version Strings and return the result of the comparison.
   * If version1 is previous than version2, it will return -1 and so on.
   *
   * @param version1 first version String to compare
   * @param version2 second version String to compare
   * @return an integer value that represent the comparison between the two versions,
   * based on the comparable interface.
   */
  public static int compareVersionString(String version1, String version2) {
    int comparisonResult = -1;
    final String matchRegex = "\\.";
    String[] version1Array = version1.split(matchRegex);
    String[] version2Array = version2.split(matchRegex);
    int i = 0;

    // Iterate on each piece of the version and compare them.
    for (; i < version1Array.length && i < version2Array.length
        && version1Array[i].equals(version2Array[i]); i++) {

      // NO OPERATION HERE.
    }

    if (i < version1Array.length && i < version2Array.length) {
      int diff = 0;

      try {
        diff = Integer.valueOf(version1Array[i]).compareTo(Integer.valueOf(version2Array[i]));
      } catch (NumberFormatException e) {
        e.printStackTrace();
        // A segment that is not a plain integer, such as "2b", is compared as text.
        diff = version1Array[i].compareTo(version2Array[i]);
      }

      comparisonResult =
          diff < 0 ? -1
          : diff == 0 ? 0 : 1;
    } else {
      comparisonResult =
          version1Array.length < version2Array.length ? -1
          : version1Array.length == version2Array.length ? 0 : 1;
    }

    return comparisonResult;
  }

  /**
   * Get the version of the installed application.
   * Based on the versionCode attribute of the AndroidManifest.
   *
   * @param context to the PackageManager.
   * @return the application version as int
   */
  public static int getAppVersion(Context context) {
    int appVersion = 0;
    try {
      appVersion = context
          .getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // The version code could not be found, so 0 is returned.
    }
    return appVersion;
  }

  /**
   * Retrieve the application version name based on the versionName attribute present in the manifest.
   *
   * @param context to try to get the application's version name.
   * @return the version's name. If there is any problem to retrieve it, the returned
   *         value will be an empty String.
   */
  public static String getApplicationVersionName(Context context) {
    String versionName = "";
    if (context != null) {
      String packageName = context.getPackageName();
      PackageManager manager = context.getPackageManager();
      if (UtilString.isStringNotEmpty(packageName)) {
        try {
          // A null packageName is filtered out above. PackageManager is resolved before that
          // check, so it needs a non-null context only.
          versionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
          // When this exception occurs, the version number couldn't be found so
          // versionName should be initialized with ""
        }
      }
    }
    return versionName;
  }

  /**
   * Returns the value of the Integer or the default value if the Integer is null.
   *
   * @param value Integer
   * @param defaultValue in case the value is null.
   * @return int
   */
  public static int getInt(Integer value, int defaultValue) {
    return value != null ? value : defaultValue;
  }

  /**
   * Convert the String to Integer. If the String cannot be converted, null will be returned.
   *
   * @param str the String to convert to Integer.
   * @return a Integer conversion result or null.
   */
  public static Integer getInteger(String str) {
    Integer result = null;
    try {
      // Catches every exception, so a null input also returns null.
      result = Integer.parseInt(str);
    } catch (Exception e) {
      // The String cannot be converted, so null is returned.
    }
    return result;
  }

  /**
   * Convert the String to Long. if the String cannot be converted, null will be returned.
   *
   * @param str String to parse to Long.
   * @return the Long parsed or null if it cannot be parsed.
   */
  public static Long getLong(String str) {
    Long result = null;
    try {
      // Only NumberFormatException is caught; Long.parseLong(null) throws NumberFormatException
      // too, so a null input returns null.
      result = Long.parseLong(str);
    } catch (NumberFormatException e) {
      // The String cannot be converted, so null is returned.
    }

    return result;
  }
}
