/*
 * Builds a sign-verification request for one card id and turns the server's reply into an
 * OutVerifySign. paramToJSON writes the stored card id into the inherited mJobj, getAction names
 * the VERIFYSIGN action, and parseReturnValue reads the sign count and then the list of sign
 * entries.
 */
package com.quavovo.provider.net.sign;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.OutVerifySign;
import com.quavovo.entity.SignInfo;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetVerifySign extends DataProviderNet{
	
	private String sCardId;
	
	public NetVerifySign(String CardId){
		this.sCardId = CardId;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, sCardId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		OutVerifySign out = new OutVerifySign();
		// The count and the signs array use strict getters, so a reply missing either key throws
		// JSONException; the count is taken as sent, not from the array length.
		out.iSignCount = jobj.getInt(EMJsonKeys.SIGNCOUNT);
		JSONArray array = jobj.getJSONArray(EMJsonKeys.SIGNS);
		List<SignInfo> signList = new ArrayList<SignInfo>();
		for(int i = 0; i < array.length(); i++){
			JSONObject signJson = array.getJSONObject(i);
			SignInfo info = new SignInfo();
			info.Ssignname = signJson.optString(EMJsonKeys.SIGNNAME);
			info.lSigntime = signJson.optLong(EMJsonKeys.SIGNTIME);
			info.iResult = signJson.optInt(EMJsonKeys.RESULT);
			signList.add(info);
		}
		out.signList = signList;
		return out;
	}

	@Override
	public String getAction() {
		return EMServerAction.VERIFYSIGN;
	}
	
	
}
