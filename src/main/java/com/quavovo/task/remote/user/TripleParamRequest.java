/*
 * Sends first under aid, second under authCode and third under newPass to the authCodeModifyPass
 * command, and returns the boxed Integer 0 for any reply.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class TripleParamRequest extends JsonRequestTask {

	/**
	 * The fields are declared first, third, second, but the constructor assigns them by name, so
	 * the argument order is first, second, third.
	 */
	private String first = "";
	private String third = "";
	private String second = "";

	public TripleParamRequest(String first, String second, String third) {
		this.first = first;
		this.third = third;
		this.second = second;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.aid, first);
		params.put(ParamKeys.newPass, third);
		params.put(ParamKeys.authCode, second);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return 0;
	}

	@Override
	public String getPath() {
		return ServerCommands.authCodeModifyPass;
	}
}
