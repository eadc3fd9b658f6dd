/*
 * Pairs each item kind with a lowercase string value; PHOTO maps to "gallery", not "photo".
 */
package br.com.obnelia.eleicoes.enums;

public enum ItemType {

	NEWS("news"),
	VIDEO("video"),
	PHOTO("gallery"),
	BLOG("blog"),
	POLLS_HOME("polls_home"),
	POLLS("polls"),
	PUSH_NEWS("push_news");

	private final String mValue;

	private ItemType(String value) {
		mValue = value;
	}

	public final String getValue() {
		return mValue;
	}
}
