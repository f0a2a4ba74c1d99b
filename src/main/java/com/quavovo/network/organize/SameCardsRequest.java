/*
 * Sends a list of client ids with the company, department and client ids under the
 * add-card-to-company command, and returns each entry of the response's samecards array as a map
 * of three strings.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SameCardsRequest extends JsonRequestTask {
	private List<String> clientIds;
	private String companyId;
	private String departId;
	private String clientId;

	public SameCardsRequest(String companyId, List<String> clientIds, String departId, String clientId) {
		this.companyId = companyId;
		this.clientIds = clientIds;
		this.departId = departId;
		this.clientId = clientId;
	}

	@Override
	public void buildParams() throws JSONException {
		JSONArray array = new JSONArray();
		// clientIds must not be null, since its size is read; an empty list sends an empty array.
		for (int i = 0; i < clientIds.size(); i++) array.put(clientIds.get(i));
		params.put("companyid", companyId);
		params.put(ParamKeys.cardIds, array);
		params.put("departid", departId);
		params.put("clientid", clientId);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray = object.getJSONArray("samecards");
		// the card data value is read but not used
		object.optString(ParamKeys.cardData);
		int length = jsonArray.length();
		JSONObject jsonObject;
		for (int i = 0; i < length; i++) {
			jsonObject = jsonArray.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(ParamKeys.cardId, jsonObject.optString(ParamKeys.cardId));
			map.put("scardid", jsonObject.optString("scardid"));
			// optString fills a missing field with an empty string, so every map has all three
			// keys; an entry holding only a card id gives that id under the cardId key and "" for
			// scardid and scarddata.
			map.put("scarddata", jsonObject.optString("scarddata"));
			list.add(map);
		}
		return list;
	}

	@Override
	public String getPath() {
		return ServerCommands.addCardToCompany;
	}

}
