/*
 * Forwards a card to several recipients at once. It sends the card id and the list from
 * getListAids as a PAIDS array, and the parsed result is always null.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送群名片请求
 */
public class NetForwardcards extends DataProviderNet {

	ExchangeParam inForwardcards;

	public NetForwardcards(ExchangeParam inForwardcards) {
		super();
		this.inForwardcards = inForwardcards;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// getListAids is wrapped in a JSONArray, so each id becomes one element in list order.
		mJobj.put(EMJsonKeys.CARDID, inForwardcards.getsCardid()).put(
				EMJsonKeys.PAIDS, new JSONArray(inForwardcards.getListAids()));
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.FORWARDCARDS;
	}
}
