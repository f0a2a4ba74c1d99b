/*
 * Builds a REQUESTEX request from a single CardInfo: own card id, peer card id, remarks and
 * exchange source. The reply is not parsed.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestex extends DataProviderNet {

	private CardInfo cardInfo;
	
	public NetRequestex(CardInfo cardInfo){
		this.cardInfo = cardInfo;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardInfo.getsCardid());
		mJobj.put(EMJsonKeys.PEERCARDID, cardInfo.getsPeercarid());
		mJobj.put(EMJsonKeys.REMARK, cardInfo.getsRemark());
		// SOURCE is filled from getiExSource, not getiSource as in NetUploadcard_c.
		mJobj.put(EMJsonKeys.SOURCE, cardInfo.getiExSource());
		// This key is a literal string rather than an EMJsonKeys constant, so renaming the
		// constants leaves it untouched.
		mJobj.put("cardremark", cardInfo.getsCardRemark());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.REQUESTEX;
	}
}
