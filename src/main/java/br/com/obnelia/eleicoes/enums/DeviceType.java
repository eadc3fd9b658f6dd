/*
 * Maps each device kind to the fixed string returned by getValue.
 */
package br.com.obnelia.eleicoes.enums;

public enum DeviceType {

	PHONE("android"), TABLET("android-tab");

	private final String mValue;

	private DeviceType(String value) {
		mValue = value;
	}

	public final String getValue() {
		return mValue;
	}
}
