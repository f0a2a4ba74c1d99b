/*
 * Posts one string under the card-id key to a command and ignores the reply. Subclasses override
 * getPath to send the same single value to other commands.
 */
package com.quavovo.k.b.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleFieldTask extends JsonRequestTask {
	private String value;

	public SingleFieldTask(String value) {
		this.value = value;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.CARD_ID, value);
	}

	@Override
	public String getPath() {
		return ServerCommands.singleField;
	}

}
