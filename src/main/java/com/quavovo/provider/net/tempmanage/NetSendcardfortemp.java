/*
 * Sends the card id, the listPaids entries and the name from a TempInfo for the SENDCARDFORTEMP
 * action. The fields are read when paramToJSON runs, not when the object is constructed, and the
 * response gives null.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.TempInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSendcardfortemp extends DataProviderNet{

	private TempInfo sendtemp		= null;
	
	public NetSendcardfortemp(TempInfo sendtemp) {
		this.sendtemp	= sendtemp;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// Wrapping listPaids in a new JSONArray makes PAIDS go out as a JSON array of its
		// elements.
		mJobj.put(EMJsonKeys.CARDID, sendtemp.sCardid)
			 .put(EMJsonKeys.PAIDS, new JSONArray(sendtemp.listPaids))
			 .put(EMJsonKeys.NAME, sendtemp.sName);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDCARDFORTEMP;
	}

}
