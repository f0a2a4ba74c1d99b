/*
 * Lists one page of a company's groups: buildParams sends the company id, page start and page
 * size, and parseBody turns the optional "groups" array into group objects.
 */
package com.quavovo.network.organize;

import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyGroupListRequest extends JsonRequestTask {
	/**
	 * These defaults are always replaced, since the only constructor sets all three fields.
	 */
	private String companyId = "";
	private int startId = 0;
	private int pageSize = 20;

	public CompanyGroupListRequest(String companyId, int startId, int pageSize) {
		this.companyId = companyId;
		this.startId = startId;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId).put(ParamKeys.pageNo, startId).put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Object> groups = new ArrayList<Object>();
		JSONArray groupArray = object.optJSONArray("groups");
		// optJSONArray gives null when groups is absent, and the loop condition then stops at
		// once, so a response without groups yields an empty list instead of an error.
		for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
			Object group = ModelParser.parseGroup(groupArray.getJSONObject(i));
			groups.add(group);
		}
		return groups;
	}

	@Override
	public String getPath() {
		return "enumcompanygroup";
	}
}
