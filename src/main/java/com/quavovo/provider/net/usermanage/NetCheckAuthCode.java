/*
 * Sends an aid and an auth code under AID and AUTHCODE for the CHECKAUTHCODE action; the parsed
 * result is the constant 0, whatever the response holds.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckAuthCode extends DataProviderNet {

	private String sAid = "";
	private String sAuthCode = "";

	public NetCheckAuthCode(String sAid, String sAuthCode) {
		super();
		this.sAid = sAid;
		this.sAuthCode = sAuthCode;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.AID, sAid);
		mJobj.put(EMJsonKeys.AUTHCODE, sAuthCode);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		return 0;
	}

	@Override
	public String getAction() {
		return EMServerAction.CHECKAUTHCODE;
	}

}
