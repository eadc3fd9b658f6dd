/*
 * Declares two no-argument conversion callbacks that implementers must both supply.
 */
package br.com.obnelia.eleicoes.listener;

public interface ConvertFieldsListener {

	void convertFieldsInList();

	void convertFields();
}
