/*
 * Declares the add-template request for the EMServerAction.ADDTEMP action, with no request fields
 * and a null parsed result; because the class is abstract, it can only be used through a subclass.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: NetAddtemp 
 *
 */
public abstract class NetAddtemp extends DataProviderNet{

	@Override
	public void paramToJSON() throws JSONException {

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDTEMP;
	}

}
