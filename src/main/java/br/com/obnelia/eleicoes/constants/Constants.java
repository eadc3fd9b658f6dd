package br.com.obnelia.eleicoes.constants;

public final class Constants {

	/**
	 * No instances: this class only groups constants.
	 */
	private Constants() {}

	/**
	 * Which image of an ImageBean is shown: the full photo or its thumbnail.
	 */
	public enum ImageMode {
		FULL, THUMB
	}
}
