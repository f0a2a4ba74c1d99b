/*
 * Sends one key under foldId to the deleteFold command, and the reply body is ignored.
 */
package com.quavovo.request.account;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SetKeyTask extends JsonRequestTask {

	private String key;
	
	public SetKeyTask(String key) {
		this.key = key;
	}
	
	@Override
	public Object parseBody(JSONObject body) {
		// Nothing is parsed, and null is returned for every reply.
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.foldId, key);
	}

	@Override
	public String getPath() {
		return ServerCommands.deleteFold;
	}

}
