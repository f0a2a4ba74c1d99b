/*
 * Marked deprecated; it only names its server action, sends no parameters and returns null for any
 * reply.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated()
public class NetProtectmodipass extends DataProviderNet {

	/**
	 * The empty body leaves mJobj untouched.
	 */
	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null ;
	}
	@Override
	public String getAction() {
		return EMServerAction.PROTECTMODIPASS  ;
	}

}
