/*
 * Sends first under username and second under imageCode to the checkUser command, and returns null
 * without reading the body.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest extends JsonRequestTask {

	String first, second;

	public TokenRequest(String first, String second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Replaces the default server host with the id that DataHelper returns for type 6, so this
	 * request goes to that host.
	 */
	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(6);
	}

	@Override
	public void buildParams() throws JSONException {

		params.put(ParamKeys.username, first).put(ParamKeys.imageCode, second);

	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.checkUser;
	}

}
