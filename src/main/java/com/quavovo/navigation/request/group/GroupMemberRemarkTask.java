/*
 * Calls ServerCommands.changeMemStatus for a group. The group id goes out as groupid, the remark
 * string under ParamKeys.generalId, and the level under ParamKeys.status, the same status key
 * GroupMemberLevelTask uses. parseBody returns null.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberRemarkTask extends JsonRequestTask {

	private String groupId;
	private String memberRemark;
	private int memberLevel;

	public GroupMemberRemarkTask(String groupId, String memberRemark,
			int memberLevel) {
		this.groupId = groupId;
		this.memberRemark = memberRemark;
		this.memberLevel = memberLevel;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put(ParamKeys.generalId, memberRemark);
		params.put(ParamKeys.status, memberLevel);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.changeMemStatus;
	}
}
