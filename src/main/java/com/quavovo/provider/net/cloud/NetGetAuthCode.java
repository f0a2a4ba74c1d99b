/*
 * Asks the server for an auth code, sending no parameters. Returns the AUTHCODE string taken from
 * the reply.
 */
package com.quavovo.provider.net.cloud;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetAuthCode extends DataProviderNet {

	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException when AUTHCODE is absent, so a reply without it fails
		// rather than yielding an empty code.
		return jobj.getString(EMJsonKeys.AUTHCODE);
	}

	@Override
	public String getAction() {
		return EMServerAction.GETAUTHCODE;
	}

}
