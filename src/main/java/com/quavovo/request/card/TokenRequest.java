/*
 * Requests an auth code with no parameters and returns it as a String. getString throws
 * JSONException when the authCode key is missing, so a reply without it fails instead of yielding
 * an empty string.
 */
package com.quavovo.request.card;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 authCode
 */
public class TokenRequest extends JsonRequestTask {

	@Override
	public void buildParams() {
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		return body.getString(ParamKeys.authCode);
	}

	@Override
	public String getPath() {
		return ServerCommands.getAuthCode;
	}

}
