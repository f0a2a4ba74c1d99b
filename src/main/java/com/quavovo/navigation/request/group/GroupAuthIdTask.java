/*
 * Sends a group id under ParamKeys.cardId, an authorization id as authid and an auth type under
 * ParamKeys.flag to ServerCommands.agreeInviteGroup. parseBody returns null, so no result object
 * is produced.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAuthIdTask extends JsonRequestTask {

	private String groupId;
	private String authId;
	private int authType;

	public GroupAuthIdTask(String groupId, String authId, int authType) {
		this.groupId = groupId;
		this.authId = authId;
		this.authType = authType;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, groupId);
		params.put("authid", authId);
		params.put(ParamKeys.flag, authType);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.agreeInviteGroup;
	}
}
