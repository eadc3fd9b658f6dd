/*
 * Fetches the ads configuration: getRequestHelper builds a GET request for the URL configured
 * under "URL_APP_ADS", and parse turns the response body into an AdsConfigBean returned as a
 * BaseBean.
 */
package br.com.obnelia.eleicoes.model.business.ads;

import android.content.Context;

import br.com.obnelia.eleicoes.controller.UtilsRequest;
import br.com.obnelia.eleicoes.model.bean.BaseBean;
import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;
import br.com.obnelia.eleicoes.model.business.RequestModelInterface;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.RequestHelper;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.communication.exception.InvalidArgumentException;

import org.json.JSONObject;

public class AdsConfigModel implements RequestModelInterface<Void, Void, BaseBean> {

	public RequestHelper getRequestHelper(Context context, Void... params) throws InvalidParamException, CommunicationException  {
		final String url = Utils.getConfigURL(context, "URL_APP_ADS");
		
		final RequestHelper helper = new RequestHelper();
		
		// An InvalidArgumentException from request building is rethrown as InvalidParamException,
		// keeping its message and cause, so callers only handle the interface's exceptions.
		try {
			helper.createRequest(RequestType.GET, null, null, url, UtilsRequest.getPVRArrayToSend());
		} catch (InvalidArgumentException e) {
			throw new InvalidParamException(e.getMessage(), e);
		}
		
		return helper;
	}

	/**
	 * The inicio argument is not read; the whole response text is parsed as one JSON object.
	 */
	public BaseBean parse(String data, Integer inicio) throws ParseException, InvalidParamException {
		JSONObject object = UtilsParse.createJsonObject(data);
		return AdsConfigBean.parseAdsConfig(object);
	}
	
	
}
