/*
 * Sends first as the old password and second as the new one, under oldPass and newPass, to the
 * modifyPass command, and returns null.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetRequest extends JsonRequestTask {

	/**
	 * The empty defaults give way to the constructor arguments.
	 */
	private String first = "";
	private String second = "";

	public ResetRequest(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.oldPass, first).put(ParamKeys.newPass, second);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.modifyPass;
	}
}
