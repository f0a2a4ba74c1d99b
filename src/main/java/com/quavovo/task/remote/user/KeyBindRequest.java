/*
 * Sends name under mail and mobile under password to the unbindMail command, and returns null
 * since the reply body is ignored.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBindRequest extends JsonRequestTask {
	/**
	 * Package-private and set only in the constructor.
	 */
	String name, mobile;

	public KeyBindRequest(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.mail, name)
				.put(ParamKeys.password, mobile);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.unbindMail;
	}
}
