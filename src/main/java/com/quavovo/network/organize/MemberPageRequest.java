/*
 * Fetches one keyword-filtered page of group members and returns them, together with the server's
 * total count, in a SyncState.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPageRequest extends JsonRequestTask {
	private String companyId;
	private String groupId;
	private String keyword = "";
	private int startId;
	private int pageSize;

	public MemberPageRequest(String companyId, String groupId, int startId, int pageSize, String keyword) {
		this.companyId = companyId;
		this.groupId = groupId;
		this.startId = startId;
		// The page size is sent as countPerPage.
		this.pageSize = pageSize;
		this.keyword = keyword;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
		params.put("groupid", groupId);
		params.put(ParamKeys.pageNo, startId);
		params.put(ParamKeys.countPerPage, pageSize);
		params.put(ParamKeys.like, keyword);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		SyncState state = new SyncState();
		ArrayList members = new ArrayList();
		JSONArray groupArray = object.getJSONArray("members");
		// tCount is a total, not the size of this page: a response with 20 members and tCount "57"
		// gives a state of 20 items and count 57.
		String totalCount = object.getString(ParamKeys.tCount);
		int length = groupArray.length();
		for (int i = 0; i < length; i++) {
			members.add(ModelParser.parseMember(groupArray.getJSONObject(i)));
		}
		state.setItems(members);
		// Integer.parseInt throws NumberFormatException if tCount is not a decimal integer string,
		// and that exception is not the JSONException the method declares.
		state.setCount(Integer.parseInt(totalCount));
		return state;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumGroupMember;

	}
}
