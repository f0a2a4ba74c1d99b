/*
 * Sends a batch of grant entries, each identified by card id rather than paid, under the same
 * RCVGRANTAIDS action used by NetRcvgrantaids. paramToJSON writes the batch into the inherited
 * mJobj, and the reply carries no value the caller reads.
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

public class NetRcvgrants extends DataProviderNet {

	List<ExchangeParam> listRcv;
	
	public NetRcvgrants(List<ExchangeParam> listRcv){
		this.listRcv = listRcv;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		JSONArray jaArray = new JSONArray();
		for(int i = 0, len = listRcv.size(); i < len; i++){
			ExchangeParam inRcvgrant = listRcv.get(i);
			JSONObject grantJson = new JSONObject();
			// The card id, auth code and fold id of one entry form one array element, in list
			// order.
			grantJson.put(EMJsonKeys.CARDID, inRcvgrant.getsCardid())
					.put(EMJsonKeys.AUTHCODE, inRcvgrant.getsAuthcode())
					.put(EMJsonKeys.FOLDID, inRcvgrant.getsFoldid());
			jaArray.put(grantJson);
		}
		mJobj.put(EMJsonKeys.ACTIONS, jaArray);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Always null, so callers get only success or failure from the exchange.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.RCVGRANTAIDS;
	}
}
