/*
 * Sends the TempInfo's template id and its listPaids entries for the SENDTEMP action. The fields
 * are read when paramToJSON runs, and the parsed result is always null.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.TempInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSendtemp extends DataProviderNet{

	private TempInfo sendtemp		= null;
	
	public NetSendtemp(TempInfo sendtemp) {
		this.sendtemp	= sendtemp;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// Unlike NetSendcardfortemp, this request sends no card id and no name; only TEMPID and
		// the PAIDS array are sent.
		mJobj.put(EMJsonKeys.TEMPID, sendtemp.sTempid)
			 .put(EMJsonKeys.PAIDS, new JSONArray(sendtemp.listPaids));
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDTEMP;
	}

}
