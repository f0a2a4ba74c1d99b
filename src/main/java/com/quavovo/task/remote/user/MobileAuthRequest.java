/*
 * Asks the bindMobile command for an auth code and returns a ProfileInfo. Its nickname holds the
 * returned authCode and its avatar url holds the returned sendmobile value.
 */
package com.quavovo.task.remote.user;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ProfileInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAuthRequest extends JsonRequestTask {
	private String mobile = "";
	/**
	 * Both modes default to 1, but the only constructor overwrites them.
	 */
	private int sendMode = 1;
	private int authMode = 1;

	public MobileAuthRequest(String mobile, int sendMode, int authMode) {
		super();
		this.mobile = mobile;
		this.sendMode = sendMode;
		this.authMode = authMode;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.flag, sendMode).put("authmode", authMode);
		// flag and authmode are always sent, and mobile is added only when non-empty. For example,
		// "" sends just the two modes.
		if (!TextUtils.isEmpty(mobile)) {
			params.put(ParamKeys.mobile, mobile);
		}
	}

	@Override
	public Object parseBody(JSONObject json) {

		ProfileInfo profile = new ProfileInfo();
		profile.setNickname(json.optString(ParamKeys.authCode));
		profile.setAvatarUrl(json.optString("sendmobile"));
		return profile;
	}

	@Override
	public String getPath() {
		return ServerCommands.bindMobile;
	}
}
