/*
 * Sends two strings to the modifyUser command, the first under username and the second under
 * password, and returns null because the reply body is not read.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRequest extends JsonRequestTask {

	/**
	 * The empty defaults are replaced by the constructor arguments before buildParams can run.
	 */
	private String first = "";
	private String second = "";

	public BindRequest(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.username, first);
		params.put(ParamKeys.password, second);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.modifyUser;
	}
}
