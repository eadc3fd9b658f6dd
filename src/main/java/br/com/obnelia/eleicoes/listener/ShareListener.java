package br.com.obnelia.eleicoes.listener;

import br.com.obnelia.eleicoes.model.bean.PostMessageBean;

/**
 * Interface that provides the message to share.
 */
public interface ShareListener {

	/**
	 * Gets message to share.
	 * @return PostMessageBean
	 */
	PostMessageBean getMessage();
}
