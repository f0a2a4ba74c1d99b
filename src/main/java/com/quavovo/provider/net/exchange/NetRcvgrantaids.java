/*
 * Builds the request for the RCVGRANTAIDS server action from a list of exchange parameters and
 * reads a card id back from the reply. paramToJSON fills the inherited mJobj, getAction names the
 * action, and parseReturnValue turns the response object into the result.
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

public class NetRcvgrantaids extends DataProviderNet{
	List<ExchangeParam> listRcv;
	
	public NetRcvgrantaids(List<ExchangeParam> listRcv){
		this.listRcv = listRcv;
	}

	@Override
	public void paramToJSON() throws JSONException {
		JSONArray jaArray = new JSONArray();
		// Each entry becomes one object holding paid, auth code and fold id; an empty list still
		// sends an empty array under ACTIONS, and a null list throws on size().
		for(int i = 0, len = listRcv.size(); i < len; i++){
			ExchangeParam inRcvgrant = listRcv.get(i);
			JSONObject grantJson = new JSONObject();
			grantJson.put(EMJsonKeys.PAID, inRcvgrant.getsPaid())
					.put(EMJsonKeys.AUTHCODE, inRcvgrant.getsAuthcode())
					.put(EMJsonKeys.FOLDID, inRcvgrant.getsFoldid());
			jaArray.put(grantJson);
		}
		mJobj.put(EMJsonKeys.ACTIONS, jaArray);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException when the card id key is absent instead of returning a
		// default.
		return jobj.getString(EMJsonKeys.CARDID);
	}

	@Override
	public String getAction() {
		return EMServerAction.RCVGRANTAIDS;
	}
}
