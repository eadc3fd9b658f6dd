package br.com.obnelia.loginsocial.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean de resposta do login social.
 * 
 * 
 */
public class SocialBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -2391469751523490671L;

	/**
	 * Código de erro
	 */
	private int mCode;

	/**
	 * Descricao do erro
	 */
	private String mError;

	/**
	 * Mapa com as redes socias logadas
	 */
	Map<Integer, String> mSnInfo = new HashMap<Integer, String>();

	public int getCode() {
		return mCode;
	}

	public String getError() {
		return mError;
	}

	/**
	 * Mapa com informacoes acerca da rede social logada
	 * 
	 * @return Retorna um mapa que pode conter informacoes das redes sociais
	 *         logadas. onde a chave e o tipo de rede social e o valor uma
	 *         string com o token que pode variar de acordo com a rede social
	 */
	public Map<Integer, String> getSnInfo() {
		// Returns the live map itself, so changes a caller makes to it change this bean.
		return mSnInfo;
	}

	/**
	 * Informa se no mapa possui uma informacao acerca da rede social informada
	 * por parametro
	 * 
	 * @param socialNetwork
	 *            - tipo da rede social buscada
	 * @return
	 */
	public boolean hasSnInfo(int socialNetwork) {
		// The int key is autoboxed to Integer, which matches the key type used by setSnInfo.
		return mSnInfo.containsKey(socialNetwork);
	}

	/**
	 * Define o código de erro.
	 * 
	 * @param code
	 */
	public void setCode(int code) {
		this.mCode = code;
	}

	/**
	 * Define a descricao do erro.
	 * 
	 * @param error
	 */
	public void setError(String error) {
		this.mError = error;
	}

	/**
	 * Define o token de acesso da rede social.
	 * 
	 * @param socialNetwork
	 *            - Tipo da rede social
	 * @param socialToken
	 *            - Token da rede social
	 */
	public void setSnInfo(int socialNetwork, String socialToken) {
		// Putting the same network type again replaces the earlier token; a null token is stored
		// as a key with a null value.
		mSnInfo.put(socialNetwork, socialToken);
	}

}
