/*
 * Asks for the update download URL for the running app version and returns it as a string.
 */
package com.quavovo.provider.net.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetUpdateUrl extends DataProviderNet {

	@Override
	public void paramToJSON() throws JSONException {
		// The version name always comes from QuavovoApplication with ".3" appended, and no other
		// version can be passed.
		mJobj.put(EMJsonKeys.VERSION, QuavovoApplication.getVersonName()
				+ ".3");
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// An absent URL key gives an empty string rather than an exception.
		return jobj.optString(EMJsonKeys.URL);
	}

	@Override
	public String getAction() {
		return EMServerAction.GETUPDATEURL;
	}
}
