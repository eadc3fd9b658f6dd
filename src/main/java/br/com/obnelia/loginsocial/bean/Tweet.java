package br.com.obnelia.loginsocial.bean;

import br.com.obnelia.loginsocial.enums.SocialNetworkType;

import java.io.Serializable;

/**
 * Bean de objeto tweet tratado no reponse
 */
public class Tweet implements Serializable {

	/**
	 * With a serialVersionUID of 1L, a change to the fields must keep serialized form compatible,
	 * or this value must change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Data
	 */
	private String mDate = null;

	/**
	 * Descricao
	 */
	private String mDescription = null;

	/**
	 * Hashtag do post
	 */
	private String mHashtag = null;

	/**
	 * Id
	 */
	private String mId = null;

	/**
	 * Perfil do usuario
	 */
	private String mPerfilUser = null;

	/**
	 * Social type
	 */
	private SocialNetworkType mSocialType = null;

	/**
	 * Imagem do usuario
	 */
	private String mUserImage = null;

	/**
	 * Nome do usuario
	 */
	private String mUserName = null;

	/**
	 * Verifica se o id e o mesmo
	 */
	@Override
	public boolean equals(Object o) {
		// Two tweets are equal only when this one has a non-null id and the other object is a
		// Tweet whose id matches, ignoring case. Other fields are not compared.
		if (mId != null && o != null && o instanceof Tweet) {
			String id = ((Tweet) o).getId();
			// If the other tweet's id is null, equalsIgnoreCase returns false rather than
			// throwing.
			return mId.equalsIgnoreCase(id);
		}
		// A tweet with a null id is not equal to anything, itself included.
		return false;
	}

	/**
	 * Busca pela data
	 */
	public String getDate() {
		return mDate;
	}

	/**
	 * Busca pela descricao
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * Busca pela hashtag
	 */
	public String getHashtag() {
		return mHashtag;
	}

	/**
	 * Busca pelo id
	 */
	public String getId() {
		return mId;
	}

	/**
	 * Busca perfil do usuario
	 */
	public String getPerfilUser() {
		return mPerfilUser;
	}

	/**
	 * Busca pelo tipo de post
	 */
	public SocialNetworkType getSocialType() {
		return mSocialType;
	}

	/**
	 * Imagem do usuario
	 */
	public String getUserImage() {
		return mUserImage;
	}

	/**
	 * Nome do usuario
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * Hash do id, igual para ids que equals considera iguais
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		if (mId != null) {
			// Each char is folded as equalsIgnoreCase compares it.
			for (int i = 0; i < mId.length(); i++) {
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(mId.charAt(i)));
			}
		}
		return hash;
	}

	/**
	 * Define a data
	 */
	public void setDate(String date) {
		this.mDate = date;
	}

	/**
	 * Define a descricao
	 */
	public void setDescription(String description) {
		this.mDescription = description;
	}

	/**
	 * Define a hashtag
	 * 
	 * @param tag
	 */
	public void setHashtag(String tag) {
		this.mHashtag = tag;
	}

	/**
	 * Define o id
	 */
	public void setId(String id) {
		this.mId = id;
	}

	/**
	 * Seta perfil do usuario
	 */
	public void setPerfilUser(String user) {
		this.mPerfilUser = user;
	}

	/**
	 * Seta o tipo do post
	 */
	public void setSocialType(SocialNetworkType socialType) {
		this.mSocialType = socialType;
	}

	/**
	 * Imagem do usuario
	 * 
	 * @param userImage
	 */
	public void setUserImage(String userImage) {
		this.mUserImage = userImage;
	}

	/**
	 * Nome do usuario
	 * 
	 * @param nameUser
	 */
	public void setUserName(String nameUser) {
		this.mUserName = nameUser;
	}

}
