package br.com.obnelia.loginsocial.bean;

import java.io.Serializable;

/**
 * Bean de resposta do login social.
 * 
 * 
 */
public class SocialResponseBean implements Serializable {

	/**
	 * Fixed serialVersionUID for serialization compatibility across builds.
	 */
	private static final long serialVersionUID = -2391469751523490671L;

	/**
	 * Código de erro
	 */
	private int mCode;

	/**
	 * Tipo de conexão SN
	 */
	private String mSocialResponseType;

	/**
	 * Descricao do erro
	 */
	private String mError;

	/**
	 * Tipo de autenticacao utilizada
	 */
	private String mSocialAuthType;

	/**
	 * Nova sessao de usuario
	 */
	private Boolean mNewSession;

	/**
	 * Informa o id de uma rede social
	 */
	private int mSN;

	/**
	 * Token retornado pelo login social
	 */
	private String mSocialToken;

	public int getCode() {
		return mCode;
	}

	public String getError() {
		return mError;
	}

	/**
	 * Id da rede social
	 * 
	 * @return Id da rede social
	 */
	public int getSN() {
		return mSN;
	}

	public String getSocialAuthType() {
		return mSocialAuthType;
	}

	/**
	 * Tipo de conexão SN
	 * 
	 * @return
	 */
	public String getSocialResponseType() {
		return mSocialResponseType;
	}

	public String getSocialToken() {
		return mSocialToken;
	}

	/**
	 * A null mNewSession is read as false, so the method never throws on an unset value.
	 */
	public boolean isNewSession() {
		// Sem valor definido, nao e sessao nova
		return mNewSession != null && mNewSession;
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
	 * Define se esta gerando uma sessao nova para o usuario
	 * 
	 * @param newSession
	 *            - true para nova sessao, false caso contrario
	 */
	public void setNewSession(boolean newSession) {
		// The primitive argument is boxed, so once set the field is never null again.
		this.mNewSession = newSession;
	}

	/**
	 * Define o id da rede social
	 * 
	 * @param snId
	 *            - Id da rede social
	 */
	public void setSN(int snId) {
		// mSN and mCode are primitives and read 0 until set.
		this.mSN = snId;
	}

	/**
	 * Tipo de autenticacao utilizada
	 * 
	 * @param socialAuthType
	 */
	public void setSocialAuthType(String socialAuthType) {
		this.mSocialAuthType = socialAuthType;
	}

	/**
	 * Tipo de conexão SN
	 * 
	 * @param socialResponseType
	 */
	public void setSocialResponseType(String socialResponseType) {
		this.mSocialResponseType = socialResponseType;
	}

	/**
	 * Define o token de acesso da rede social.
	 * 
	 * @param socialToken
	 */
	public void setSocialToken(String socialToken) {
		this.mSocialToken = socialToken;
	}

}
