/*
 * Fetches the remote configuration: getRequestHelper builds a GET request to the URL configured
 * under "CONFIG", with the default and PVR parameters merged into one map, and parse turns the
 * JSON response into a RemoteConfigBean.
 */
package br.com.obnelia.eleicoes.model.business.config;

import android.content.Context;

import br.com.obnelia.eleicoes.model.bean.BaseBean;
import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;
import br.com.obnelia.eleicoes.model.business.RequestModelInterface;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.tools.communication.CommunicationException;
import br.com.obnelia.tools.communication.RequestHelper;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import br.com.obnelia.tools.communication.exception.InvalidArgumentException;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteConfigModel implements RequestModelInterface<Void, Void, BaseBean> {

	public RequestHelper getRequestHelper(Context context, Void... params) throws InvalidParamException, CommunicationException  {
		final String url = Utils.getConfigURL(context, "CONFIG");
		final RequestHelper helper = new RequestHelper();
		try {
			final HashMap<String, String> pvrParams = (HashMap<String, String>) UtilNetworking.getPVRParams(context);
			
			final HashMap<String, String> defaultParams = (HashMap<String, String>) UtilNetworking.getDefaultParams(context);
			// putAll runs on the default map, so where both maps hold the same key the PVR value
			// wins; the merged map is passed as the request's parameter argument, with nothing in
			// the last position.
			defaultParams.putAll(pvrParams);
			helper.createRequest(RequestType.GET, defaultParams, null, url, null);
		} catch (InvalidArgumentException e) {
			throw new InvalidParamException(e.getMessage(), e);
		}
		return helper;
	}

	/**
	 * Returns the narrower RemoteConfigBean, which still satisfies the BaseBean result type;
	 * inicio is ignored.
	 */
	public RemoteConfigBean parse(String data, Integer inicio) throws ParseException, InvalidParamException {
		JSONObject object = UtilsParse.createJsonObject(data);
		return RemoteConfigBean.parse(object);
	}
	
	
}
