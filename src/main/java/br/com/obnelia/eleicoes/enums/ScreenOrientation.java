package br.com.obnelia.eleicoes.enums;

/**
 * Enum for screen orientation.
 */
public enum ScreenOrientation {
	/**
	 * Two-value orientation; no square or undefined state.
	 */
	PORTRAIT,
	LANDSCAPE;
}
