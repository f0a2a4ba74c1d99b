/*
 * Grants a receive request. It sends card id, auth code and target fold id from an ExchangeParam
 * to the RCVGRANT action, and the parsed result is always null.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求通过接收请求
 */
public class NetRcvgrant extends DataProviderNet {

	private ExchangeParam inRcvgrant;

	public NetRcvgrant(ExchangeParam inRcvgrant) {
		super();
		this.inRcvgrant = inRcvgrant;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The foldid value is included together with the card id and auth code in the same chained
		// put.
		mJobj.put(EMJsonKeys.CARDID, inRcvgrant.getsCardid())
				.put(EMJsonKeys.AUTHCODE, inRcvgrant.getsAuthcode())
				.put(EMJsonKeys.FOLDID, inRcvgrant.getsFoldid());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.RCVGRANT;
	}

}
