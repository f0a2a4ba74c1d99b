/*
 * Sends no parameters to ENUMCARD_GS. Each element of the reply's CARDS array becomes a CardInfo
 * with id, set time, valid time, alias and auth code.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 枚举已接收的群名片
 */
public class NetEnumcard_gs extends DataProviderNet {

	/**
	 * Needs no request fields, so mJobj is left untouched.
	 */
	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<CardInfo> listCards = new ArrayList<CardInfo>();
		// A missing CARDS key throws; an empty one returns an empty list.
		JSONArray jaArray = jobj.getJSONArray(EMJsonKeys.CARDS);

		for (int i = 0; i < jaArray.length(); i++) {
			JSONObject cardJson = jaArray.getJSONObject(i);
			CardInfo cardInfo = new CardInfo();
			cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
			// Set time and valid time use getLong and getInt. A missing or non-numeric value
			// therefore aborts the whole parse.
			cardInfo.setlSettime(cardJson.getLong(EMJsonKeys.SETTIME));
			cardInfo.setiValidtime(cardJson.getInt(EMJsonKeys.VALIDTIME));
			cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
			cardInfo.setsAlias(cardJson.getString(EMJsonKeys.ALIAS));
			cardInfo.setsAuthcode(cardJson.getString(EMJsonKeys.AUTHCODE));
			listCards.add(cardInfo);
		}

		return listCards;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMCARD_GS;
	}

}
