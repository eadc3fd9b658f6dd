/*
 * Declares one callback that receives the selected tab's integer position.
 */
package br.com.obnelia.eleicoes.listener;

public interface UOLTabBarListener {

	void onSelectItem(int position);
}
