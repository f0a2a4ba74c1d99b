/*
 * Requests the mobile-unbind action with a mobile number and password; the reply yields null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUnbindmobile extends DataProviderNet {

	String mobile;
	String password;
	
	public NetUnbindmobile(String mobile, String password) {
		this.mobile=mobile;
		this.password=password;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The chained put works because JSONObject.put returns the same object; the values are
		// stored in the shared mJobj inherited from DataProviderNet.
		mJobj.put(EMJsonKeys.MOBILE, mobile)
		     .put(EMJsonKeys.PASSWORD, password);

	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.UNBINDMOBILE;

	}
}
