/*
 * Fetches the comments (intro words) of one introduction. paramToJSON sends the intro id, a flag
 * and an optional time window. parseReturnValue reads the INTROWORDS array into OutEnumintroword
 * objects in array order.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InEnumintroword;
import com.quavovo.entity.OutEnumintroword;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumintroword extends DataProviderNet {
	private InEnumintroword inEnumintroword;

	public NetEnumintroword(InEnumintroword inEnumintroword) {
		super();
		this.inEnumintroword = inEnumintroword;
	}

	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.INTROID, inEnumintroword.sIntroid);
		mJobj.put(EMJsonKeys.FLAG, inEnumintroword.iFlag);
	
		// The window is sent only when both times are nonzero. If either is 0, neither key goes
		// out, unlike NetEnumintro, which sends each bound on its own.
		if (inEnumintroword.lStarttime != 0 && inEnumintroword.lEndtime != 0) {
			mJobj.put(EMJsonKeys.STARTTIME, inEnumintroword.lStarttime);
			mJobj.put(EMJsonKeys.ENDTIME, inEnumintroword.lEndtime);
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<OutEnumintroword> listOutIntr = new ArrayList<OutEnumintroword>();
		JSONArray carr = jobj.getJSONArray(EMJsonKeys.INTROWORDS);
		for (int i = 0; i < carr.length(); i++) {
			JSONObject childObj = carr.getJSONObject(i);
			// Every field is read with a strict getter. An element that lacks any of the six keys
			// throws JSONException, and no partial list is returned.
			OutEnumintroword outEnumintroword =new OutEnumintroword();
			outEnumintroword.sCardid = childObj.getString(EMJsonKeys.CARDID);
			outEnumintroword.s101 = childObj.getString(EMJsonKeys.S101);
			outEnumintroword.s102 = childObj.getString(EMJsonKeys.S102);
			outEnumintroword.sRemark = childObj.getString(EMJsonKeys.REMARK);
			outEnumintroword.iContenttype= childObj.getInt(EMJsonKeys.CONTENTTYPE);
			outEnumintroword.lTime= childObj.getLong(EMJsonKeys.TIME);
			listOutIntr.add(outEnumintroword);
		}
		return listOutIntr;
	}

	@Override
	public String getAction() {
		
		return EMServerAction.ENUMINTROWORD;
	}

}
