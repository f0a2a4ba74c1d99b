/*
 * Builds a share-record list request for the browTemp command from a ResponseData query and turns
 * the remarkIds array in the reply into ShareRecord objects. buildParams copies query fields into
 * the inherited params, and parseBody reads the reply back.
 */
package com.quavovo.k.b.card2;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ResponseData;
import com.quavovo.model.ShareRecord;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListRequest extends JsonRequestTask {
	private ResponseData query;

	public CardListRequest(ResponseData query) {
		this.query = query;
	}

	@Override
	public void buildParams() throws JSONException {
		// Code, page and extras are sent only when code is non-zero, so with code 0 only total and
		// message go out.
		if (query.code != 0) {
			params.put(ParamKeys.zeroValue, query.code).put(
					ParamKeys.tempClass, query.page);
			// Extras are put after code and page and will replace them on a matching key, while
			// total and message, put last, override any extras with the same key.
			for (Map.Entry<String, JSONObject> e : query.extras.entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		params.put(ParamKeys.tempType, query.total).put(ParamKeys.name,
				query.message);
	}

	@Override
	public Object parseBody(JSONObject json) {

		List<ShareRecord> records = new ArrayList<ShareRecord>();
		JSONArray array = json.optJSONArray(ParamKeys.remarkIds);
		// A missing array gives size 0, so the result is an empty list, never null.
		int size = array == null ? 0 : array.length();
		JSONObject recordJson;
		ShareRecord record ;
		for (int i = 0; i < size; i++) {
			recordJson = array.optJSONObject(i);
			record = new ShareRecord();
			record.title = recordJson.optString(ParamKeys.tempId);
			record.source = recordJson.optString(ParamKeys.name);
			record.type = recordJson.optInt(ParamKeys.tempType);
			records.add(record);
		}
		return records;
	}

	@Override
	public String getPath() {
		return ServerCommands.browTemp;
	}
}
