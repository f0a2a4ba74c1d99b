/*
 * Sends a password under foldName to the createFold command and reads back the foldId string,
 * which is also kept in token.
 */
package com.quavovo.request.account;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTokenTask extends JsonRequestTask {

	private String password;
	private String token = null;
	
	public LoginTokenTask(String password) {
		this.password = password;
	}
	
	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		// getString throws JSONException when foldId is absent, so no token is returned in that
		// case.
		token = body.getString(ParamKeys.foldId);
		return token;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.foldName, password);
	}

	@Override
	public String getPath() {
		return ServerCommands.createFold;
	}

}
