/*
 * Sends a SENDCARDS request with a card id, a validity time and an auth code from one exchange
 * parameter; the reply returns nothing to the caller.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetSendcards extends DataProviderNet {
	
	private ExchangeParam exParam;
	
	public NetSendcards(ExchangeParam exParam){
		this.exParam=exParam;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, exParam.getsCardid())
		.put(EMJsonKeys.VALIDTIME, exParam.getlValidtime())
		.put(EMJsonKeys.AUTHCODE, exParam.getsAuthcode());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDCARDS;
	}
}
