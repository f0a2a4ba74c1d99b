/*
 * Sends one value under mail to the bindMail command and returns null without reading the reply.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyRequest extends JsonRequestTask {
	/**
	 * The empty default is always replaced by the constructor argument.
	 */
	private String value = "";

	public KeyRequest(String value) {
		super();
		this.value = value;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.mail, value);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.bindMail;
	}
}
