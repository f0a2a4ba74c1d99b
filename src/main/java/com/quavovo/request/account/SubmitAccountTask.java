/*
 * Sends the RequestOptions name as foldId and its URL as foldName to the updateFoldName command,
 * ignoring the reply.
 */
package com.quavovo.request.account;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitAccountTask extends JsonRequestTask {

	private RequestOptions account;
	
	public SubmitAccountTask(RequestOptions account) {
		this.account = account;
	}
	
	@Override
	public Object parseBody(JSONObject body) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// account must be non-null, and its getters are read only when parameters are built, not
		// in the constructor.
		params.put(ParamKeys.foldId, account.getName())
			.put(ParamKeys.foldName, account.getUrl());
	}

	@Override
	public String getPath() {
		return ServerCommands.updateFoldName;
	}

}
