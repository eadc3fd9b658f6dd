/*
 * Lets a caller register a ShareListener and toggle share visibility.
 */
package br.com.obnelia.eleicoes.listener;

public interface ShareActivityListener {

	void setShareListener(ShareListener shareListener);

	void onVisibleActionBarShare(boolean isVisible);
}
