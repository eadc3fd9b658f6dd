package br.com.obnelia.eleicoes.enums;

/**
 * Enum for type of header.
 */
public enum HeaderType {

	/**
	 * NONE marks list sections without a header.
	 */
	BLOGS,
	DATE,
	NONE;
}
