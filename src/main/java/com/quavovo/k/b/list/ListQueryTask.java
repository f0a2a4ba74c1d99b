/*
 * Queries a list by key and builds an ItemList from the reply: the server's total plus each entry
 * parsed into a ContactEntry. The key is sent under the card-id parameter.
 */
package com.quavovo.k.b.list;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.ItemList;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListQueryTask extends JsonRequestTask {
	private String key;
	
	public ListQueryTask(String key){
		this.key = key;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		ItemList result = new ItemList();
		// getInt and getJSONArray throw when their key is missing, so both total and entries must
		// be present; an empty entries array gives an empty list.
		result.total = object.getInt(ParamKeys.TOTAL);
		JSONArray array = object.getJSONArray(ParamKeys.ENTRIES);
		List<ContactEntry> list = new ArrayList<ContactEntry>();
		// Entries keep the server's order. total is taken as sent, not counted from the array, so
		// it can differ from entries.size().
		for(int i=0;i<array.length();i++){
			JSONObject item = array.getJSONObject(i);
			ContactEntry entry = ModelParser.parseUpdate(item);
			list.add(entry);
		}
		result.entries = list;
		return result;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.CARD_ID, key);
	}

	@Override
	public String getPath() {
		return ServerCommands.listQuery;
	}

}
