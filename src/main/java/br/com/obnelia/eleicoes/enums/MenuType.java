/*
 * Gives each menu entry a fixed integer, 0 through 11, equal to its declaration position.
 */
package br.com.obnelia.eleicoes.enums;

public enum MenuType {

	HOME(0),
	POLLS(1),
	CANDIDATES(2),
	RECENT(3),
	NEWS(4),
	PHOTOS(5),
	VIDEOS(6),
	BLOGS(7),
	CONFIG(8),
	NOTIFICATION(9),
	LOGIN(10),
	LOGOUT(11);

	private int mValue;

	private MenuType(int value) {
		mValue = value;
	}

	public final int getValue() {
		return mValue;
	}
}
