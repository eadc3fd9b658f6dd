package br.com.obnelia.eleicoes.utils;

import android.content.Context;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

public final class Utils {
  private static final String THOUSAND_TEXT = "K";
  private static final int MAX_VISIBLE_SHORT_NUMBER = 999;
  private static final int MAX_SHORT_NUMBER = 99999;

  private Utils() {

  }

  public static String getConfigURL(Context context, String key) {
    return UOLSingleton.getInstance().getRemoteConfig().getUrlConfig().getURL(context, key);
  }

  /**
   * Values up to 999 are shown exactly. Up to 99999 they are shown as truncated thousands, so 1999
   * becomes "1K" and 99999 becomes "99K". Anything larger stays capped at "99K". Negative values
   * are printed in full.
   */
  public static String getShortNumber(int value) {
    String abbreviation = "";
    if (value <= MAX_VISIBLE_SHORT_NUMBER) {
      abbreviation = Integer.toString(value);
    } else if (value <= MAX_SHORT_NUMBER) {
      abbreviation = new StringBuilder(Integer.toString(value / 1000))
          .append(THOUSAND_TEXT).toString();
    } else {
      abbreviation = new StringBuilder(Integer.toString(MAX_SHORT_NUMBER / 1000))
          .append(THOUSAND_TEXT).toString();
    }

    return abbreviation;
  }

  /**
   * Config timeouts are in seconds and are converted here to milliseconds.
   */
  public static int getTimeout() {
    return UOLSingleton.getInstance().getRemoteConfig().getTimeoutConfig().getSmallFiles() * 1000;
  }

  public static int getTimeoutForSplashBanners() {
    return UOLSingleton.getInstance().getRemoteConfig().getTimeoutConfig().getSplashBanner() * 1000;
  }

  /**
   * Return informing if the device is a Tablet or a Handset.
   * Should be used only for Tablet/Handset flow, not to applying resources.
   *
   * @param context the Context.
   * @return true if it is a tablet. False otherwise.
   */
  public static boolean isTablet(Context context) {
    return context != null? context.getResources().getBoolean(R.bool.is_tablet):false;
  }

  /**
   * Check if param is Valid.
   *
   * @param paramName the parameter key or name.
   * @param paramValue the parameter value.
   * @throws InvalidParamException the param.
   */
  public static void validateParam(String paramName, String paramValue) throws
      InvalidParamException {
    // An empty value is rejected, but a blank one such as " " is accepted.
    if (paramValue == null || paramValue.length() <= 0) {
      throw new InvalidParamException(paramName);
    }
  }
}
