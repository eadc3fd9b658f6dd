/*
 * Callbacks CustomWebView fires on JS alerts, page start and page finish, with its stored title
 * and web URL.
 */
package br.com.obnelia.eleicoes.view.components.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

public interface CustomWebViewListener {
	public boolean onJSAlert(WebView view, String url, String message, JsResult result);
	public void onPageFinished(WebView view, String url, String title, String webUrl);
	public void onPageStart();
}
