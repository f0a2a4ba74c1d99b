/*
 * Requests a card exchange. It sends own card id, peer card id, auth code and card remark from a
 * CardInfo, and the reply is discarded.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetExCard extends DataProviderNet {

	private CardInfo cardInfo;

	public NetExCard(CardInfo cardInfo) {
		super();
		this.cardInfo = cardInfo;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardInfo.getsCardid());
		// The peer id comes from getsPeercarid and is sent as PEERCARDID.
		mJobj.put(EMJsonKeys.PEERCARDID, cardInfo.getsPeercarid());
		mJobj.put(EMJsonKeys.AUTHCODE, cardInfo.getsAuthcode());
		// The remark goes under the literal cardremark key, taken from getsCardRemark.
		mJobj.put("cardremark", cardInfo.getsCardRemark());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.EXCARD;
	}

}
