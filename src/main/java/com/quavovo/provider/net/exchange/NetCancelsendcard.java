/*
 * Sends one exchange auth id to the CANCELSENDCARD action and ignores the reply's content.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCancelsendcard extends DataProviderNet {

	/**
	 * The "" default is overwritten by the constructor argument.
	 */
	private String sExauthid = "";

	public NetCancelsendcard(String exauthid) {
		super();
		sExauthid = exauthid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The exauthid value travels under the AUTHCODE key.
		mJobj.put(EMJsonKeys.AUTHCODE, sExauthid);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CANCELSENDCARD;
	}

}
