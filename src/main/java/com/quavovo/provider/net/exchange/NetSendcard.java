/*
 * Sends a SENDCARD request carrying a card id, a list of aids, VPI and auto-send flags, and wraps
 * the reply's aid and message string in a Response.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.Response;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSendcard extends DataProviderNet{
	
	private ExchangeParam inSendcard;
	
	public NetSendcard(ExchangeParam inSendcard){
		this.inSendcard = inSendcard;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The aid list is copied into a JSONArray so it serialises as a JSON array under PAIDS.
		JSONArray jarray=new JSONArray(inSendcard.getListAids());
		mJobj.put(EMJsonKeys.CARDID,  inSendcard.getsCardid())
			.put(EMJsonKeys.PAIDS, jarray)
			.put(EMJsonKeys.VPI, inSendcard.getiVpi())
			.put(EMJsonKeys.AUTOSEND, inSendcard.getiAuto());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		Response out = new Response();
		// optString yields an empty string when the key is missing, so a reply without aid or
		// message still produces a Response rather than an exception.
		out.setsAid(jobj.optString(EMJsonKeys.AID));
		out.setsMsgStr(jobj.optString(EMJsonKeys.MSGSTR));
		return out;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDCARD;
	}
}
