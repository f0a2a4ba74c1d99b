/*
 * Sends a REPLYCARD request pairing a card id with a pcard id taken from one exchange parameter.
 * The reply yields no value.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetReplycard extends DataProviderNet {


	private ExchangeParam exchangeParam;
	
	public NetReplycard(ExchangeParam exchangeParam){
		this.exchangeParam = exchangeParam;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Both values go into the inherited mJobj; a null exchangeParam throws here.
		mJobj.put(EMJsonKeys.CARDID, exchangeParam.getsCardid())
			.put(EMJsonKeys.PCARDID, exchangeParam.getsPcardid());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.REPLYCARD;
	}
	

}
