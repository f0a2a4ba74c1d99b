/*
 * Requests one template by id and returns the response's TEMPDATA value as a String.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDownloadtemp extends DataProviderNet{

	private String	tempid;
	
	public NetDownloadtemp(String tempid) {
		this.tempid	= tempid;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.TEMPID, tempid);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException when TEMPDATA is absent instead of returning a default
		// value.
		return jobj.getString(EMJsonKeys.TEMPDATA);
	}

	@Override
	public String getAction() {
		return EMServerAction.DOWNLOADTEMP;
	}

}
