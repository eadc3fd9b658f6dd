/*
 * Contract for request models: getRequestHelper builds the request from a Context and typed
 * params, and parse turns the response text, with an integer start value, into a Result.
 */
package br.com.obnelia.eleicoes.model.business;

import android.content.Context;

import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.RequestHelper;

public interface  RequestModelInterface<Params, Progress, Result> {
	
	public RequestHelper getRequestHelper(final Context context, final Params... params) throws InvalidParamException, CommunicationException;
	
	public Result parse(String data, Integer inicio) throws ParseException, InvalidParamException;
}
