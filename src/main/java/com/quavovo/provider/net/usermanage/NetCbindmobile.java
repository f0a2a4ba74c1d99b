/*
 * Sends the constructor's mobile number under MOBILE for the C_BINDMOBILE action and ignores the
 * response, so the parsed result is null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCbindmobile extends DataProviderNet {
	private String sMobile = "";

	public NetCbindmobile(String sMobile) {
		this.sMobile = sMobile;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.MOBILE, sMobile);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null; 
	}
	
	@Override
	public String getAction() {
		return EMServerAction.C_BINDMOBILE;
	}

	
}
