/*
 * Sends an aid and a new password under AID and NEWPASS for the AUTHCODEMODIPASS action. The
 * empty-string field defaults are always replaced by the constructor's arguments.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAuthcodeModiPass extends DataProviderNet {

	private String sAid = "";
	private String newPass = "";
	
	public NetAuthcodeModiPass(String sAid, String pass) {
		super();
		this.sAid = sAid;
		this.newPass = pass;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.AID, sAid);
		mJobj.put(EMJsonKeys.NEWPASS, newPass);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Returns the boxed Integer 0 whatever the response contains, so callers receive a
		// non-null result, unlike the requests that return null.
		return 0;
	}

	@Override
	public String getAction() {
		return EMServerAction.AUTHCODEMODIPASS;
	}

}
