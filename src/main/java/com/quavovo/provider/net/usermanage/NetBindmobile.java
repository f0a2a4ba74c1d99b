/*
 * Sends a mobile number, a type and a mode for the BINDMOBILE action, then wraps the response's
 * authcode and sendmobile values in a SendMobileObj.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.SendMobileObj;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetBindmobile extends DataProviderNet {
	private String sMobile = "";
	private int iType = 1;
	private int iMode = 1;

	public NetBindmobile(String sMobile, int iType,int iMode) {
		this.sMobile = sMobile;
		this.iType	 = iType;
		this.iMode = iMode;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// iType is sent under FLAG and iMode under the literal key authmode. The field defaults of
		// 1 never reach the request because the constructor always replaces them.
		mJobj.put(EMJsonKeys.MOBILE, sMobile).put(EMJsonKeys.FLAG, iType).put("authmode", iMode);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// optString gives an empty string for a missing authcode or sendmobile instead of
		// throwing, so a sparse response still produces a SendMobileObj.
		SendMobileObj mObj = new SendMobileObj();
		mObj.setAuthCode(jobj.optString(EMJsonKeys.AUTHCODE));
		mObj.setSendMobile(jobj.optString("sendmobile"));
		return mObj; 
	}
	
	@Override
	public String getAction() {
		return EMServerAction.BINDMOBILE;
	}

	
}
