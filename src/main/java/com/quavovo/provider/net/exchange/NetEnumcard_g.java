/*
 * Looks up cards for a list of ids. It sends the ids as a PAIDS array and returns a CardInfo list
 * holding each card's id, s101 and s102.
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

public class NetEnumcard_g extends DataProviderNet {

	/**
	 * Replaced with a new list on each parse call, so results of an earlier call are not kept.
	 */
	List<CardInfo> listCard;
	List<String> aids;

	public NetEnumcard_g(List<String> aids) {
		this.aids = aids;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The list of ids is wrapped in a JSONArray in list order.
		JSONArray jarray = new JSONArray(aids);

		mJobj.put(EMJsonKeys.PAIDS, jarray);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.CARDS);
		listCard = new ArrayList<CardInfo>();

		for (int i = 0; i < jarray.length(); i++) {
			JSONObject cardJson = jarray.getJSONObject(i);
			CardInfo cardAttr = new CardInfo();
			// getString is strict. Any card missing CARDID, S101 or S102 throws JSONException, and
			// the whole result is lost.
			cardAttr.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
			cardAttr.sets101(cardJson.getString(EMJsonKeys.S101));
			cardAttr.sets102(cardJson.getString(EMJsonKeys.S102));
			listCard.add(cardAttr);
		}
		return listCard;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMCARD_G;
	}

}
