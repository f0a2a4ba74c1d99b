/*
 * Names the invite-registration action, sends no request parameters and returns null for any
 * reply.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetReginvite extends DataProviderNet {

	/**
	 * Holds the value passed to the constructor; it starts as an empty string.
	 */
	String sExauthid = "" ;
	public NetReginvite( String exauthid  ) {
		
		this.sExauthid = exauthid ;
		
	}
	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null ;
	}

	@Override
	public String getAction() {
		return EMServerAction.REGINVITE ;
	}

}
