/*
 * Sends an auth code under AUTHCODE for the BINDMOBILEOK action and returns null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetBindmobileok extends DataProviderNet{

	/**
	 * This field is public and is read when paramToJSON runs, so the value sent is whatever it
	 * holds at that moment.
	 */
	public String sAuthcode = "";

	public NetBindmobileok(String sAuthcode) {
		this.sAuthcode = sAuthcode;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.AUTHCODE, sAuthcode);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.BINDMOBILEOK;
	}

	
}
