/*
 * Searches groups by keyword, page number and page size through ServerCommands.searchGroup. It
 * returns each entry of the groups array parsed with ModelParser.parseGroup, in reply order.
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

public class SearchGroupsTask extends JsonRequestTask {

	private String keyword;
	private int pageIndex = 0;
	private int pageSize = 20;

	public SearchGroupsTask(String keyword, int pageIndex, int pageSize) {
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		// The keyword goes under ParamKeys.like, the same key GetGroupMembersTask uses for its
		// string argument.
		params.put(ParamKeys.like, keyword);
		params.put(ParamKeys.pageNo, pageIndex);
		params.put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		// A missing groups key throws JSONException. An empty array gives an empty list, and no
		// total count is read.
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
		return ServerCommands.searchGroup;
	}
}
