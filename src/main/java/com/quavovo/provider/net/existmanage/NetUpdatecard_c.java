/*
 * Sends an UPDATECARD_C request with a card's id, data and type, then reads the card id from the
 * reply as the result.
 */
package com.quavovo.provider.net.existmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUpdatecard_c extends DataProviderNet{

	private CardInfo cardInfo;
	
	public NetUpdatecard_c(CardInfo cardInfo){
		this.cardInfo = cardInfo;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// The card id in the request selects the card whose data and type are written.
		mJobj.put(EMJsonKeys.CARDID, cardInfo.getsCardid())
			.put(EMJsonKeys.CARDDATA, cardInfo.getsCarddata())
			.put(EMJsonKeys.TYPE, cardInfo.getiType());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Throws JSONException if the reply lacks a card id.
		return jobj.getString(EMJsonKeys.CARDID);
	}

	@Override
	public String getAction() {
		return EMServerAction.UPDATECARD_C;
	}
	

}
