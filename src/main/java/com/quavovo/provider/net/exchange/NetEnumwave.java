/*
 * Fetches nearby wave entries for a card, starting after a given id and limited to a count. It
 * returns a CommonList of ShakeObjects with distance and flag, each stamped with the local time.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ShakeObject;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumwave extends DataProviderNet {

	String cardId;
	String startId;
	int count;

	public NetEnumwave(String cardId, String startId, int count) {
		this.cardId = cardId;
		this.startId = startId;
		this.count = count;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardId);
		// startid is sent as given, under a literal key rather than an EMJsonKeys constant.
		mJobj.put("startid", startId);
		// count is passed unchanged; zero or negative values are not filtered here.
		mJobj.put(EMJsonKeys.COUNT, count);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		CommonList commonList = new CommonList();
		ArrayList<ShakeObject> arrInfo = new ArrayList<ShakeObject>();
		// CARDS is required and throws if absent. Per-entry fields below fall back to "" or 0.
		JSONArray jArray = jobj.getJSONArray(EMJsonKeys.CARDS);

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject tmpJobj = jArray.getJSONObject(i);
			ShakeObject shakeObject = new ShakeObject();
			shakeObject.setsCardid(tmpJobj.optString(EMJsonKeys.CARDID));
			shakeObject.sets101(tmpJobj.optString(EMJsonKeys.S101));
			shakeObject.sets102(tmpJobj.optString(EMJsonKeys.S102));
			shakeObject.setiDistance(tmpJobj.optInt("distance"));
			shakeObject.setiReq_flag(tmpJobj.optInt(EMJsonKeys.FLAG));
			// The shake time is the device clock at parse time, not a server value. Entries in one
			// reply can differ by a millisecond or so.
			shakeObject.setlShake_time(System.currentTimeMillis());
			arrInfo.add(shakeObject);
		}
		// Only the list is filled; setiTcount is never called here.
		commonList.setList(arrInfo);

		return commonList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMWAVE;
	}

}
