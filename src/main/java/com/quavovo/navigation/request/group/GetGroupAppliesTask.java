/*
 * Lists group applications one page at a time. buildParams sends the page number and page size.
 * parseBody turns each entry of the applies array into a model with ModelParser.parseAuth.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupAppliesTask extends JsonRequestTask {

	private int pageIndex = 0;
	private int pageSize = 0;

	public GetGroupAppliesTask(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.pageNo, pageIndex);
		params.put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		// getJSONArray and getInt throw JSONException when their key is missing, so a reply
		// without applies fails even when the total is 0.
		JSONArray infos = jsonObject.getJSONArray("applies");
		int tCount = jsonObject.getInt(ParamKeys.tCount);
		// The total gates parsing: with tCount 0 and three entries in applies, an empty list is
		// returned. With tCount 1 and three entries, all three are parsed, since the loop runs
		// over the array length.
		if (tCount > 0) {
			int length = infos.length();
			for (int i = 0; i < length; i++) {
				Object item = ModelParser.parseAuth(infos.getJSONObject(i));
				list.add(item);
			}
			return list;
		}
		return list;

	}

	@Override
	public String getPath() {
		return ServerCommands.enumApplyGroup;
	}
}
