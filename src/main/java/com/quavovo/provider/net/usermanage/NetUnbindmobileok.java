/*
 * Confirms a mobile unbind by sending only the auth code under the unbind-ok action; nothing is
 * read from the reply.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUnbindmobileok extends DataProviderNet {

	private int iReturncode;
	
	/**
	 * Starts empty and is overwritten by the constructor argument, which is stored without a null
	 * check.
	 */
	private String sAuthcode = "";

	public NetUnbindmobileok(String authcode) {
		
		sAuthcode = authcode;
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
		return EMServerAction.UNBINDMOBILEOK;
	}

}
