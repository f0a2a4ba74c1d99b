/*
 * Deletes several cards in one request, sending only their ids. paramToJSON pulls each CardInfo's
 * card id in list order into a JSON array, and the reply body is not read.
 */
package com.quavovo.provider.net.othermanage;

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
 * 批量删除别人名片
 */
public class NetDeleteCards_o extends DataProviderNet {
	
	List<CardInfo> cardList;

	public NetDeleteCards_o(List<CardInfo> cardList) {
		this.cardList = cardList;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		return null;
	}

	public void paramToJSON() throws JSONException {
		
		// Only the ids go out, so other CardInfo fields have no effect; an empty card list sends
		// an empty array, and a null list throws NullPointerException.
		List<String> cardids = new ArrayList<String>();
		
		for(int i=0;i<cardList.size(); i++){
			cardids.add(cardList.get(i).getsCardid());
		}
		
		mJobj.put(EMJsonKeys.CARDIDS, new JSONArray(cardids));

	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARDS_O;
	}

}
