/*
 * Posts a name and an email to the two-field command, with the name sent under the card-id key.
 * The reply is ignored.
 */
package com.quavovo.k.b.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFieldTask extends JsonRequestTask {

	private String name = "";
	private String email = "";
	private int extra = 0;

	public TwoFieldTask(String name, String email) {
		this.name = name;
		this.email = email;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// JSONObject.put removes a key whose value is null, so a null name or email is left out
		// rather than sent.
		params.put(ParamKeys.CARD_ID, name).put(ParamKeys.EMAIL, email);
	}

	@Override
	public String getPath() {
		return ServerCommands.twoField;
	}

}
