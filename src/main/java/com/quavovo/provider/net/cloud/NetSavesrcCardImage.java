/*
 * Uploads a PhotoCard's owner fields, type, source and every side as JSON to the SAVESRCCARDIMAGE
 * action. It then writes the server-assigned card id and input time back into that same PhotoCard.
 */
package com.quavovo.provider.net.cloud;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.PhotoCard;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSavesrcCardImage extends DataProviderNet {

	// 带入的参数，做为返回值
	private PhotoCard photoCard;

	public NetSavesrcCardImage(PhotoCard photoCard) {
		this.photoCard = photoCard;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.USERID, photoCard.sUserid);
		mJobj.put(EMJsonKeys.USERNO, photoCard.iUserNo);
		mJobj.put(EMJsonKeys.ALIAS, photoCard.sAlias);
		mJobj.put(EMJsonKeys.AUTHCODE, photoCard.sAuthcode);
		mJobj.put(EMJsonKeys.TYPE, photoCard.iType);
		mJobj.put(EMJsonKeys.SOURCE, photoCard.iSource);
		// Each side serializes itself through putToJSON in list order. An empty sides list still
		// sends an empty SIDES array.
		JSONArray jArray = new JSONArray();
		for (int i = 0; i < photoCard.sides.size(); i++) {
			jArray.put(photoCard.sides.get(i).putToJSON());
		}
		mJobj.put(EMJsonKeys.SIDES, jArray);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// optString and optLong fall back to "" and 0 when the reply lacks CARDID or INPUTTIME, so
		// this step never throws for missing keys.
		photoCard.sCardid = jobj.optString(EMJsonKeys.CARDID);
		photoCard.inputtime = jobj.optLong(EMJsonKeys.INPUTTIME);

		// The constructor's PhotoCard is mutated and returned, so the caller's reference sees the
		// new id too.
		return photoCard;
	}

	@Override
	public String getAction() {
		return EMServerAction.SAVESRCCARDIMAGE;
	}

	@Override
	public String getURL() {
		// Replaces the inherited getURL with DBManager.getUserURL(5), so this request goes to that
		// address.
		return DBManager.getUserURL(5);
	}

}
