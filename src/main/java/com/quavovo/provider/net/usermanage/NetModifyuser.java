/*
 * Builds a request that sends a user name with the password and returns nothing from the reply.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	修改用户名
 */
public class NetModifyuser extends DataProviderNet{

	private String sUsername = "" ;
	private String sPassword = "" ;
	
	public NetModifyuser(String username ,String password ) {
		this.sUsername = username ;
		this.sPassword = password ;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// Two separate puts have the same effect as the chained form used elsewhere; both keys go
		// into the base class's mJobj.
		mJobj.put(EMJsonKeys.USERNAME, sUsername );
		mJobj.put(EMJsonKeys.PASSWORD, sPassword );
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.MODIFYUSER ;
	}

}
