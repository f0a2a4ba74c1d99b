/*
 * Sends the aid to request a password-change auth code and ignores the reply content.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	发送修改密码的验证码
 */
public class NetSendpass extends DataProviderNet{
	
	private String sAid = "";
	
	public NetSendpass( String  aid) {
		
		this.sAid = aid;
		
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.AID, sAid ) ;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Returns a boxed Integer 0 for every reply, without reading jobj.
		return 0;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDPASS;
	}
}
