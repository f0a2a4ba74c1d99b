/*
 * Sends a card's id, data and type to the update action, writes the card id from the reply back
 * into that same CardInfo, and returns it.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新名片
 * 
 */
public class NetUpdateCard_s extends DataProviderNet {

	CardInfo cardInfo;

	@Override
	public void paramToJSON() throws JSONException {

		mJobj.put(EMJsonKeys.CARDID, cardInfo.getsCardid())
				.put(EMJsonKeys.CARDDATA, cardInfo.getsCarddata())
				.put(EMJsonKeys.TYPE, cardInfo.getiType());

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		String sCardid = jobj.getString(EMJsonKeys.CARDID);
		// The caller's CardInfo is changed in place; getString throws JSONException if the reply
		// lacks a card id, and the object is then left untouched.
		cardInfo.setsCardid(sCardid);
		
		return cardInfo;
	}
    
	/**
	 * 名片更新
	 * @param cardInfo
	 */
	public NetUpdateCard_s(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	@Override
	public String getAction() {
		return EMServerAction.UPDATECARD_S;
	}

}
