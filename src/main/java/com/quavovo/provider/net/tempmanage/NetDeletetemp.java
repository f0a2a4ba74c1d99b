/*
 * Sends the template id given to the constructor under TEMPID for the DELETETEMP action; the
 * response is not read, so the parsed result is always null.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDeletetemp extends DataProviderNet{
	
	private String tempId;
	
	public NetDeletetemp(String tempid) {
		tempId = tempid;
	}
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.TEMPID, tempId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETETEMP;
	}

}
