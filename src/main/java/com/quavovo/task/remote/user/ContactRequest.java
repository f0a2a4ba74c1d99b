/*
 * Sends a type with an optional name and mobile to the getMobileOk command and returns a KeyValue
 * built from the reply.
 */
package com.quavovo.task.remote.user;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.KeyValue;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactRequest extends JsonRequestTask {
	public String name = "";
	private String mobile = "";
	public int type = 0;

	public ContactRequest(String name, String mobile, int type) {
		super();
		this.name = name;
		this.mobile = mobile;
		this.type = type;
	}

	@Override
	public void buildParams() throws JSONException {
		// type is always sent. name goes under the mobile key and mobile goes under authCode, each
		// only when non-empty, so an empty or null string drops that key.
		params.put(ParamKeys.type, type);
		if (!TextUtils.isEmpty(name))
			params.put(ParamKeys.mobile, name);

		if (!TextUtils.isEmpty(mobile))
			params.put(ParamKeys.authCode, mobile);
	}

	@Override
	public Object parseBody(JSONObject json) {
		// Missing fields become empty strings in the KeyValue.
		String value = json.optString("sendmobile");
		String paramname = json.optString(ParamKeys.mobile);
		return new KeyValue(value, paramname);
	}

	@Override
	public String getPath() {
		return ServerCommands.getMobileOk;
	}
}
