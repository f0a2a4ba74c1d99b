/*
 * Pages through a group's members. buildParams sends the group id, page number, page size and a
 * string value. parseBody wraps the parsed members and the reported total in a SyncState.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupMembersTask extends JsonRequestTask {

	private String groupId;
	private int pageIndex;
	private int pageSize;
	private String memberCount = "";

	public GetGroupMembersTask(String groupId, int pageIndex, int pageSize,
			String memberCount) {
		this.groupId = groupId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.memberCount = memberCount;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put(ParamKeys.pageNo, pageIndex);
		params.put(ParamKeys.countPerPage, pageSize);
		// The memberCount string goes out under ParamKeys.like, the same key SearchGroupsTask uses
		// for its keyword.
		params.put(ParamKeys.like, memberCount);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) throws JSONException {
		SyncState state = new SyncState();
		ArrayList members = new ArrayList();
		JSONArray infos = jsonObject.getJSONArray("members");
		// The total is read as a string and then passed to Integer.parseInt, so a non-numeric
		// value throws NumberFormatException. A total of "35" with ten entries gives count 35 and
		// ten items.
		String cardNum = jsonObject.getString(ParamKeys.tCount);
		int length = infos.length();
		for (int i = 0; i < length; i++) {
			Object member = ModelParser.parseMember(infos.getJSONObject(i));
			members.add(member);
		}
		state.setItems(members);
		state.setCount(Integer.parseInt(cardNum));
		return state;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumGroupMember;
	}
}
