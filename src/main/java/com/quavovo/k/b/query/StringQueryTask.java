/*
 * Sends one value under the card-id key to the string-query command and returns the query-result
 * string from the reply.
 */
package com.quavovo.k.b.query;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class StringQueryTask extends JsonRequestTask {

	private String value;

	public StringQueryTask(String value) {
		this.value = value;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException{
		// getString throws JSONException when the result key is missing, so this never returns
		// null.
		return object.getString(ParamKeys.QUERY_RESULT);
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.CARD_ID, value);
	}

	@Override
	public String getPath() {
		return ServerCommands.stringQuery;
	}

}
