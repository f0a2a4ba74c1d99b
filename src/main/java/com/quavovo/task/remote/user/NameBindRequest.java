/*
 * Sends name under mobile and mobile under password to the unbindMobile command. The reply body is
 * not read and the result is null.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class NameBindRequest extends JsonRequestTask {

	/**
	 * Set once by the constructor and read only in buildParams.
	 */
	String name, mobile;

	public NameBindRequest(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.mobile, name).put(ParamKeys.password, mobile);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.unbindMobile;
	}
}
