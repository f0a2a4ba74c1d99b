/*
 * Lists one page of clients under a parent client: buildParams sends the company, parent id, page
 * start and page size, and parseBody builds a list from the "clients" array with
 * ModelParser.parseClient, keeping the server's order.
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

public class ClientListRequest extends JsonRequestTask {
	private String companyId;
	private String pClientId;
	private int startId;
	private int pageSize;

	public ClientListRequest(String companyId, String pClientId, int startId, int pageSize) {
		this.companyId = companyId;
		this.pClientId = pClientId;
		this.startId = startId;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		// startId goes out under pageNo and pageSize under countPerPage; both are sent as given,
		// with no check for zero or negative values.
		params.put("companyid", companyId).put("pclientid", pClientId)
			.put(ParamKeys.pageNo, startId).put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Object> clients = new ArrayList<Object>();
		// getJSONArray throws JSONException when clients is absent, so an empty page has to come
		// back as an empty array.
		JSONArray cArray = object.getJSONArray("clients");
		int length = cArray.length();
		for (int i = 0; i < length; i++) {
			clients.add(ModelParser.parseClient(cArray.getJSONObject(i)));
		}
		return clients;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumClient;
	}
}
