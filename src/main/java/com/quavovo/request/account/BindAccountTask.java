/*
 * Sends the two constructor strings to the server's assignCardFold command, and the response body
 * is not read.
 */
package com.quavovo.request.account;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountTask extends JsonRequestTask {

	private String name;
	private String value;
	
	public BindAccountTask(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	@Override
	public Object parseBody(JSONObject body) {
		// Returns null whatever the body holds.
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// name goes under cardId, and value goes under foldId.
		params.put(ParamKeys.foldId, value).put(ParamKeys.cardId, name);
	}

	@Override
	public String getPath() {
		return ServerCommands.assignCardFold;
	}

}
