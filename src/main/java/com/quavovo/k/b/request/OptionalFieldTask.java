/*
 * Sets auto-reply options, sending text and status only when each is given. The reply body is
 * ignored.
 */
package com.quavovo.k.b.request;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalFieldTask extends JsonRequestTask {

	private String text = "";
	private int status = -1;

	public OptionalFieldTask(String text, int status) {
		this.text = text;
		this.status = status;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// An empty or null text is left out, and a status of -1 means not set. So new
		// OptionalFieldTask("", -1) sends empty params.
		if (!TextUtils.isEmpty(text)) {
			params.put(ParamKeys.CARD_ID, text);
		}
		if (status != -1) {
			params.put(ParamKeys.STATUS, status);
		}
	}

	@Override
	public String getPath() {
		return ServerCommands.setAutoReply;
	}

}
