/*
 * Sends a mobile number and a type for the GETMOBILEOK action and returns the response's
 * sendmobile value as a String.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetMobileOk extends DataProviderNet {

	public String sMobile = "";
	public int iType = 0;
	
	public NetGetMobileOk(String sMobile, int iType){
		this.sMobile = sMobile;
		this.iType = iType;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.MOBILE, sMobile)
			 .put(EMJsonKeys.TYPE, iType);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// optString returns an empty string when sendmobile is missing, so this method returns a
		// String rather than throwing JSONException.
		return jobj.optString("sendmobile");
	}

	@Override
	public String getAction() {
		return EMServerAction.GETMOBILEOK;
	}

}
