/*
 * Sends an authorization id as authid and an auth type under ParamKeys.flag to
 * ServerCommands.agreeGroup. Unlike GroupAuthIdTask, no group id is included, and parseBody
 * returns null.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAuthTask extends JsonRequestTask {

	private String authId;
	private int authType;

	public GroupAuthTask(String authId, int authType) {
		this.authId = authId;
		this.authType = authType;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("authid", authId);
		params.put(ParamKeys.flag, authType);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.agreeGroup;
	}
}
