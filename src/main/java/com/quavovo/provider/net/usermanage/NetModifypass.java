/*
 * Builds a password-change request that carries the old and new password and ignores the reply
 * body.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	修改用户密码
 */
public class NetModifypass  extends DataProviderNet {
	
	private String sOldpass = "" ;
	private String sNewpass = "" ;
	
	public NetModifypass(String oldpass ,String newpass ) {
		sOldpass = oldpass ;
		sNewpass = newpass ;
	}
	@Override
	public void paramToJSON() throws JSONException {
		// The chain works because JSONObject.put returns the same object, so both keys land in the
		// shared mJobj.
		mJobj.put(EMJsonKeys.OLDPASS, sOldpass )
		.put(EMJsonKeys.NEWPASS, sNewpass ) ;
	}
	@Override
	public  Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Nothing is read from the reply, so callers always receive null here.
		return  null;
	}
	
	@Override
	public String getAction() {
		
		return EMServerAction.MODIFYPASS;
	}

}
