package br.com.obnelia.eleicoes.model.bean;

import java.io.Serializable;

/**
 * Object class for blog posts.
 */
public class Entry implements Serializable {

  /**
   * Object serial version.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Entry mobile url.
   */
  private String mMobileUrl;

  /**
   * Entry title.
   */
  private String mTitle;

  /**
   * Entry web url.
   */
  private String mWebUrl;

  /**
   * Retrieves the entry mobile url.
   * @return The entry mobile url.
   */
  public String getMobileUrl() {

    return mMobileUrl;
  }

  /**
   * Retrieves the entry title.
   * @return The entry title.
   */
  public String getTitle() {

    return mTitle;
  }

  /**
   * Retrieves the entry web url.
   * @return The entry web url.
   */
  public String getWebUrl() {

    return mWebUrl;
  }

  /**
   * Modifies the entry mobile url.
   * @param mobileUrl The mobile url for the entry.
   */
  public void setMobileUrl(final String mobileUrl) {

    mMobileUrl = mobileUrl;
  }

  /**
   * Modifies the entry title.
   * @param title The title for the entry.
   */
  public void setTitle(final String title) {

    mTitle = title;
  }

  /**
   * Modifies the entry web url.
   * @param webUrl The web url for the entry.
   */
  public void setWebUrl(final String webUrl) {

    mWebUrl = webUrl;
  }
}
