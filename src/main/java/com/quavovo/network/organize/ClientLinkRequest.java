/*
 * Fetches one page of remark records for a card: buildParams sends the company id, the group id as
 * the parent card, and the page start and size, and parseBody turns each entry of the remarks
 * array into a record in server order.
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

public class ClientLinkRequest extends JsonRequestTask {
	private String companyId;
	private String groupId;
	private Long startTime;
	private Long endTime;
	private int startId, pageSize;

	public ClientLinkRequest(String companyId, String groupId, Long startTime, Long endTime, int startId, int pageSize) {
		this.companyId = companyId;
		this.groupId = groupId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startId = startId;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		// groupId is sent under pCardId, so callers pass the card whose remarks they want as this
		// argument.
		params.put(ParamKeys.pCardId, groupId);
		params.put(ParamKeys.pageNo, startId);
		params.put(ParamKeys.countPerPage, pageSize);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Object> clients = new ArrayList<Object>();
		// A response without the remarks array throws JSONException; an empty array gives an empty
		// list.
		JSONArray cArray = object.getJSONArray(ParamKeys.remarks);
		int length = cArray.length();
		for (int i = 0; i < length; i++) {
			clients.add(ModelParser.parseRecord(cArray.getJSONObject(i)));
		}
		return clients;
	}

	@Override
	public String getPath() {
		return ServerCommands.viewCardRemarkNew;
	}
}
