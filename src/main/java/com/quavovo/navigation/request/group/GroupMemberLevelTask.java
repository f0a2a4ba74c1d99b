/*
 * Updates a status value for a group through ServerCommands.changeGroupStatus, sending the group
 * id as groupid and the level under ParamKeys.status. parseBody returns null, so no result object
 * comes back.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberLevelTask extends JsonRequestTask {

	private String groupId;
	private int memberLevel;

	public GroupMemberLevelTask(String groupId, int memberLevel) {
		this.groupId = groupId;
		this.memberLevel = memberLevel;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put(ParamKeys.status, memberLevel);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.changeGroupStatus;
	}
}
