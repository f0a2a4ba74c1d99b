/*
 * Browses templates. The fields of a TempBrow are written into the request body, and the
 * response's TEMP array is turned into a List of TempInfo objects, each holding an id, a name and
 * a type.
 */
package com.quavovo.provider.net.tempmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.TempBrow;
import com.quavovo.entity.TempInfo;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetBrowtemp extends DataProviderNet{
	private TempBrow tempBrow			= null;							
	
	public NetBrowtemp(TempBrow tempBrow) {
		this.tempBrow = tempBrow;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// A face count of 0 sends only the type and the name. Any other count also sends the face
		// count, the class and each map entry as a top-level key, so an entry whose key matches
		// FACECOUNT or TEMPCLASS replaces that value.
		if (tempBrow.iFaceCount != 0) {
			mJobj.put(EMJsonKeys.FACECOUNT, tempBrow.iFaceCount)
				 .put(EMJsonKeys.TEMPCLASS, tempBrow.iTempclass);
			for (Map.Entry<String, JSONObject> entry : tempBrow.map.entrySet()) {
				mJobj.put(entry.getKey(), entry.getValue());
			}
		}
		// The type and the name are put last, so they override any map entry that uses the same
		// keys.
		mJobj.put(EMJsonKeys.TEMPTYPE, tempBrow.iTemptype)
			 .put(EMJsonKeys.NAME, tempBrow.sName);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<TempInfo> listTemp = new ArrayList<TempInfo>();
		// A missing TEMP array, or an element without TEMPID, NAME or TEMPTYPE, throws
		// JSONException. An empty array gives an empty list.
		JSONArray quesArray = jobj.getJSONArray(EMJsonKeys.TEMP);
		for (int i = 0; i < quesArray.length(); i++) {
			JSONObject	tmpJson	= quesArray.getJSONObject(i);
			TempInfo	temp	= new TempInfo();
			temp.sTempid	= tmpJson.getString(EMJsonKeys.TEMPID);
			temp.sName		= tmpJson.getString(EMJsonKeys.NAME);
			temp.iTemptype	= tmpJson.getInt(EMJsonKeys.TEMPTYPE);
			listTemp.add(temp);
		}
		return listTemp;
	}

	@Override
	public String getAction() {
		return EMServerAction.BROWTEMP;
	}
	
	
}
