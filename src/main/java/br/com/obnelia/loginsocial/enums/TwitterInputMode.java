package br.com.obnelia.loginsocial.enums;

/**
 * The supported twitter methods
 */
public enum TwitterInputMode {
	/** Create a new tweet */
	NEW,
	/** Create a reply to a particular tweet */
	REPLY;
}
