/*
 * Sends an account under aid and an auth mode to the sendPassAuthCode command, then returns a
 * ProfileInfo with its nickname taken from authCode and its avatar url from sendmobile.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ProfileInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeRequest extends JsonRequestTask {
	private String account = "";
	private int authMode = 1;

	public ModeRequest(String account, int authMode) {
		super();
		this.account = account;
		this.authMode = authMode;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.aid, account).put("authmode", authMode);
	}

	@Override
	public Object parseBody(JSONObject json) {

		// optString turns absent fields into empty strings, so a profile is returned even for an
		// empty body.
		ProfileInfo profile = new ProfileInfo();
		profile.setNickname(json.optString(ParamKeys.authCode));
		profile.setAvatarUrl(json.optString("sendmobile"));
		return profile;
	}

	@Override
	public String getPath() {
		return ServerCommands.sendPassAuthCode;
	}
}
