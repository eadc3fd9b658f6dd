package br.com.obnelia.eleicoes.enums;

/**
 * Enum for type of list item.
 */
public enum ListItemType {

	/**
	 * Distinguishes regular rows from section headers in lists.
	 */
	LIST_ITEM,
	LIST_HEADER;
}
