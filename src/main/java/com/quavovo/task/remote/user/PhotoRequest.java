/*
 * Fetches a photo through the getPhoto command by card id or user id. It returns a NamedValue
 * holding the name, with the photo string as its value and addtime as its id.
 */
package com.quavovo.task.remote.user;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.NamedValue;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRequest extends JsonRequestTask {

	private String name = "";
	private String number = "";

	/**
	 * Arguments come in the order number, then name.
	 */
	public PhotoRequest(String number, String name) {
		super();
		this.name = name;
		this.number = number;
	}

	@Override
	public void buildParams() throws JSONException {
		// Each key is sent only when its string is non-empty, so if both are empty no parameters
		// are sent.
		if (!TextUtils.isEmpty(number))
			params.put(ParamKeys.cardId, number);

		if (!TextUtils.isEmpty(name))
			params.put(ParamKeys.userId, name);
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		NamedValue value = new NamedValue();
		String num = json.optString(ParamKeys.userId);
		if (!TextUtils.isEmpty(num))
			value.setName(num);
		// a name passed in takes precedence over the returned one
		if (!TextUtils.isEmpty(name))
			value.setName(name);
		// photo and addtime are required: getString and getLong throw JSONException when either is
		// missing.
		value.setValue(json.getString("photo"));
		value.setId(json.getLong("addtime"));
		return value;
	}

	@Override
	public String getPath() {
		return ServerCommands.getPhoto;
	}
}
