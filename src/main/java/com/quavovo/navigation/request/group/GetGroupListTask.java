/*
 * Fetches one page of groups from ServerCommands.enumGroup. It returns a list of
 * ModelParser.parseGroup results in reply order.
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

public class GetGroupListTask extends JsonRequestTask {

	private int pageIndex = 0;
	private int pageSize = 0;

	public GetGroupListTask(int pageIndex, int pageSize) {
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
		// Unlike the apply and invite lists, no total count is read: every entry of groups is
		// parsed. A missing groups key throws JSONException.
		JSONArray infos = jsonObject.getJSONArray("groups");
		int length = infos.length();
		for (int i = 0; i < length; i++) {
			Object item = ModelParser.parseGroup(infos.getJSONObject(i));
			list.add(item);
		}
		return list;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumGroup;
	}
}
