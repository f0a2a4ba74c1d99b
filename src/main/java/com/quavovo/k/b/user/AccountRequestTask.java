/*
 * Sends an account name and an optional code to ServerCommands.addFeedback: buildParams puts the
 * name under ParamKeys.content and the code under ParamKeys.contact, and parseBody returns null.
 */
package com.quavovo.k.b.user;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequestTask extends JsonRequestTask {

	String accountName;
	String accountCode;

	public AccountRequestTask(String accountName, String accountCode) {
		this.accountName = accountName;
		this.accountCode = accountCode;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.content, accountName);
		// TextUtils.isEmpty is true for both null and empty strings, so the code is added only
		// when it has at least one character.
		if (!TextUtils.isEmpty(accountCode)) {
			params.put(ParamKeys.contact, accountCode);
		}
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.addFeedback;
	}
}
