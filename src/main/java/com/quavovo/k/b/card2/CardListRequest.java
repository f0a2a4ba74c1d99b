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

/**
 * Requests the record list from browTemp; the result keeps the order of the server array.
 */
public class CardListRequest extends JsonRequestTask {
	private ResponseData params2;

	public CardListRequest(ResponseData params2) {
		this.params2 = params2;
	}

	@Override
	public void buildParams() throws JSONException {
		// Code, page and the extras go out only when code is non-zero. With code 0, only total and
		// message are sent.
		if (params2.code != 0) {
			params.put(ParamKeys.zeroValue, params2.code).put(
					ParamKeys.tempClass, params2.page);
			// Extras are put after code and page, so an extra with the same key replaces them.
			for (Map.Entry<String, JSONObject> e : params2.extras.entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		// These are put last, so they replace any extra with the same key.
		params.put(ParamKeys.tempType, params2.total).put(ParamKeys.name,
				params2.message);
	}

	@Override
	public Object parseBody(JSONObject json) {

		List<ShareRecord> vals = new ArrayList<ShareRecord>();
		JSONArray objs = json.optJSONArray(ParamKeys.remarkIds);
		int size = objs == null ? 0 : objs.length();
		JSONObject op;
		ShareRecord record ;
		for (int i = 0; i < size; i++) {
			op = objs.optJSONObject(i);
			record = new ShareRecord();
			// Absent fields become "" or 0.
			record.title = op.optString(ParamKeys.tempId);
			record.source = op.optString(ParamKeys.name);
			record.type = op.optInt(ParamKeys.tempType);
			vals.add(record);
		}
		return vals;
	}

	@Override
	public String getPath() {
		return ServerCommands.browTemp;
	}
}
