/*
 * Pairs each push kind with a lowercase string equal to its constant name.
 */
package br.com.obnelia.eleicoes.enums;

/**
 * Enum for type of push.
 */
public enum PushType {

	NEWS("news"), EXTERNAL("external"), INVALID("invalid");

	private final String mValue;

	private PushType(String value) {
		mValue = value;
	}

	public final String getValue() {
		return mValue;
	}
}
