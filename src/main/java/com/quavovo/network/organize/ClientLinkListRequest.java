/*
 * Requests a keyword-filtered page of client links under a parent client: the constructor stores
 * the company, parent id, keyword and paging values, buildParams sends them, and parseBody turns
 * each entry of the "clientlinks" array into a client-detail object.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientLinkListRequest extends JsonRequestTask {
	private String companyId;
	private String pClientId;
	private String keyword = "";
	private int startId, endId;
	private int pageSize;

	public ClientLinkListRequest(String companyId, String pClientId, String keyword, int startId, int endId, int pageSize) {
		this.companyId = companyId;
		this.pClientId = pClientId;
		this.keyword = keyword;
		this.startId = startId;
		this.endId = endId;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("pclientid", pClientId);
		params.put(ParamKeys.like, keyword);
		// startId travels under flag and endId under pageNo, so the server's paging reads these
		// two keys, not the field names.
		params.put(ParamKeys.flag, startId);
		params.put(ParamKeys.pageNo, endId);
		params.put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Object> client = new ArrayList<Object>();
		JSONArray jsonArray = object.getJSONArray("clientlinks");
		// The result keeps the server's order; a missing clientlinks array or an entry that is not
		// an object throws JSONException.
		for (int i = 0; i < jsonArray.length(); i++) client.add(ModelParser.parseClientDetail(jsonArray.getJSONObject(i)));
		return client;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumClientCard;
	}
}
