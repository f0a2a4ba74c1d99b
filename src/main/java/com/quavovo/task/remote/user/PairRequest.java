/*
 * Sends first under aid and second under authCode to the checkAuthCode command.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class PairRequest extends JsonRequestTask {

	private String first = "";
	private String second = "";

	public PairRequest(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.aid, first);
		params.put(ParamKeys.authCode, second);
	}

	/**
	 * Returns the boxed Integer 0 whatever the body holds, so each parsed reply yields a non-null
	 * result.
	 */
	@Override
	public Object parseBody(JSONObject json) {
		return 0;
	}

	@Override
	public String getPath() {
		return ServerCommands.checkAuthCode;
	}
}
