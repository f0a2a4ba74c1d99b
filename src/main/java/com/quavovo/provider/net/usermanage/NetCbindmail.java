/*
 * Sends the constructor's mail address under MAIL for the C_BINDMAIL action, which differs from
 * NetBindmail only in the action name, and returns null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCbindmail extends DataProviderNet {
	private String sMail = "";

	public NetCbindmail(String sMail) {
		this.sMail = sMail;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.MAIL, sMail);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null; 
	}
	
	@Override
	public String getAction() {
		return EMServerAction.C_BINDMAIL;
	}

	
}
