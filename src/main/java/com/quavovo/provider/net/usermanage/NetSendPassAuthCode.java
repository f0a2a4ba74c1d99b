/*
 * Asks the server to resend the password-change auth code for an aid with a given auth mode, and
 * returns the code and send mobile from the reply.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.SendMobileObj;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *补偿发送修改密码的验证码
 */
public class NetSendPassAuthCode extends DataProviderNet{
	
	private String sAid = "";
	private int    iAuthMode = 1 ;
	
	public NetSendPassAuthCode( String  aid,int authmode) {
		this.sAid = aid;
		this.iAuthMode = authmode;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.AID, sAid ) ;
		mJobj.put("authmode", iAuthMode) ;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		final SendMobileObj mObj = new SendMobileObj();
		// Both fields use optString, so a missing key gives an empty string instead of an
		// exception.
		mObj.setAuthCode(jobj.optString(EMJsonKeys.AUTHCODE)) ;
		mObj.setSendMobile(jobj.optString("sendmobile"));
		
		return mObj;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDPASSAUTHCODE;
	}

}
