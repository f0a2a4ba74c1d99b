/*
 * Sends one value under authCode to the bindMobileOk command, ignores the reply body and returns
 * null.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressRequest extends JsonRequestTask {

	/**
	 * Public and preset to an empty string, but the constructor always replaces it.
	 */
	public String value = "";

	public AddressRequest(String value) {
		super();
		this.value = value;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.authCode, value);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.bindMobileOk;
	}
}
