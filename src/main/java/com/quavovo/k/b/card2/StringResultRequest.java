/*
 * Sends a string under tempId to the downloadTemp command and returns the tempData string from the
 * reply as its result.
 */
package com.quavovo.k.b.card2;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResultRequest extends JsonRequestTask {

	private String value;

	public StringResultRequest(String value) {
		this.value = value;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.tempId, value);
	}

	/**
	 * getString throws JSONException when tempData is absent instead of returning an empty string.
	 */
	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		return json.getString(ParamKeys.tempData);
	}

	@Override
	public String getPath() {
		return ServerCommands.downloadTemp;
	}
}
