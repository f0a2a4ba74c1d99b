/*
 * Fetches one group's details from ServerCommands.getGroupInfo, sending the group id and the
 * member level under ParamKeys.flag. It returns whatever ModelParser.parseGroup builds from the
 * reply.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupDetailTask extends JsonRequestTask {

	private String groupId;
	private int memberLevel = 0;

	public GetGroupDetailTask(String groupId, int memberLevel) {
		this.groupId = groupId;
		this.memberLevel = memberLevel;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put(ParamKeys.flag, memberLevel);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return ModelParser.parseGroup(jsonObject);
	}

	@Override
	public String getPath() {
		return ServerCommands.getGroupInfo;
	}
}
