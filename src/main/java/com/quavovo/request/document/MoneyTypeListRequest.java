/*
 * Fetches the supported currencies with no parameters and maps each entry to a two-key map, with
 * its code under id and its name under text.
 */
package com.quavovo.request.document;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业中获取全部支持的币种
 */
public class MoneyTypeListRequest extends JsonRequestTask {

	@Override
	public void buildParams() {
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		// A missing moneytypes key throws JSONException rather than returning an empty list.
		JSONArray array = body.getJSONArray("moneytypes");
		
		if(array != null) {
			for(int i = 0; i < array.length(); i ++) {
				JSONObject json = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// optString turns a missing code or name into an empty string, so every map always
				// has both keys.
				map.put("id", json.optString(ParamKeys.code));
				map.put("text", json.optString(ParamKeys.name));
				list.add(map);
			}
			
			return list;
		}
		
		return list;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumMoneyType;
	}
}
