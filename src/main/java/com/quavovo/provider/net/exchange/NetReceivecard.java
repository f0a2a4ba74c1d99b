/*
 * Builds a RECEIVECARD request listing, per card, the action to take and the fold to use.
 * paramToJSON packs the list into the inherited mJobj; parseReturnValue ignores the reply.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetReceivecard extends DataProviderNet{

	List<ExchangeParam> listRec;
	
	public NetReceivecard(List<ExchangeParam> listRec){
		this.listRec = listRec;
	}
	@Override
	public void paramToJSON() throws JSONException {
		JSONArray jarray = new JSONArray();
		for(int i = 0, len = listRec.size(); i < len; i++){
			ExchangeParam inRec = listRec.get(i);
			JSONObject cardJson = new JSONObject();
			// ACTION comes from each entry's getiAction, so one request can mix different actions
			// across cards.
			cardJson.put(EMJsonKeys.CARDID, inRec.getsCardid())
					.put(EMJsonKeys.ACTION, inRec.getiAction())
					.put(EMJsonKeys.FOLDID, inRec.getsFoldid());
			jarray.put(cardJson);
		}
		mJobj.put(EMJsonKeys.ACTIONS, jarray);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Nothing is parsed from the reply; the result is always null.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.RECEIVECARD;
	}

}
