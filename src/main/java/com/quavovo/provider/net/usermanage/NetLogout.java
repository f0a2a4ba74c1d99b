/*
 * Sends a request with no parameters for the LOGOUT action and returns null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 注销登录
 * 
 *
 */
public class NetLogout extends DataProviderNet {
	
	@Override
	public void paramToJSON() throws JSONException {
	
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException{
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.LOGOUT;
	}

}
