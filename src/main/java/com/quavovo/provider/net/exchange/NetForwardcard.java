/*
 * Forwards a card to one recipient. It sends the card id and a single PAID from an ExchangeParam,
 * and the parsed result is always null.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发名片请求
 */
public class NetForwardcard extends DataProviderNet {

	private ExchangeParam inForwardcard;

	public NetForwardcard(ExchangeParam inForwardcard) {
		super();
		this.inForwardcard = inForwardcard;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Both values come from the same ExchangeParam; put's return value lets them chain.
		mJobj.put(EMJsonKeys.CARDID, inForwardcard.getsCardid()).put(
				EMJsonKeys.PAID, inForwardcard.getsPaid());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.FORWARDCARD;
	}

}
