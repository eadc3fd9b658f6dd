package br.com.obnelia.loginsocial.enums;

/**
 * Enum any to identify the social network.
 * 
 */
public enum SocialNetworkType {
	UOLK("UOLK"),
	TWITTER("TWITTER"),
	FACEBOOK("FACEBOOK"),
	UOL("UOL");

	private String mName;

	/**
	 * Constructor
	 */
	private SocialNetworkType(String name) {
		mName = name;
	}

	/**
	 * Method for convert any string to a social network id.
	 *
	 * @param string represents a social network name
	 * @return a social network identification.
	 */
	public static SocialNetworkType convert(String string) {
        // Matching is exact and case-sensitive. Null or any unknown name returns null rather than
        // throwing, because equals is called on the constant's name, not on the argument.
        SocialNetworkType returnValue = null;

		if (UOL.getName().equals(string)) {
            returnValue = UOL;

		} else if (UOLK.getName().equals(string)) {
            returnValue = UOLK;

		} else if (FACEBOOK.getName().equals(string)) {
            returnValue = FACEBOOK;

		} else if (TWITTER.getName().equals(string)) {
            returnValue = TWITTER;
		}

		return returnValue;
	}

	/**
	 * Method for return the social network name.
	 *
	 * @return a social network name.
	 */
    public final String getName() {
		return mName;
	}
}
