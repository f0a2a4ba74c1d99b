/*
 * Sends one card id to the CANCELSENDSCARD action; the parsed result is always null.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消发送群名片请求
 */
public class NetCancelsendscard extends DataProviderNet {

	/**
	 * paramToJSON reads this public field at call time, so any change made after construction is
	 * what gets sent.
	 */
	public String cardid = "";

	public NetCancelsendscard(String cardid) {
		super();
		this.cardid = cardid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardid);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CANCELSENDSCARD;
	}

}
