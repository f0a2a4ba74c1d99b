/*
 * Sends a single string under tempId to the deleteTemp command and returns null, since nothing in
 * the reply body is read.
 */
package com.quavovo.k.b.card2;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParamRequest extends JsonRequestTask{
	
	private String value ;

	public StringParamRequest(String value) {
		this.value = value ;
	}
	
	@Override
	public void buildParams() throws JSONException {
		// With org.json, putting a null value removes the key, so a null value sends no tempId at
		// all.
		params.put(ParamKeys.tempId, value) ;
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.deleteTemp;
	}
}
