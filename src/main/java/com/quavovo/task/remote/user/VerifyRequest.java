/*
 * Sends name under authCode, mobile under mobile and code under password to the mobileRegOk
 * command, on the host DataHelper returns for type 6.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRequest extends JsonRequestTask {
	String name = "", mobile = "", code = "";

	public VerifyRequest(String name, String mobile, String code) {
		this.name = name;
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(6);
	}

	@Override
	public void buildParams() throws JSONException {

		params.put(ParamKeys.authCode, name).put(ParamKeys.mobile, mobile).put(ParamKeys.password, code);
	}

	/**
	 * Returns the userNo from the reply as an Integer. getInt throws JSONException when it is
	 * missing or cannot be read as a number.
	 */
	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		return json.getInt(ParamKeys.userNo);

	}

	@Override
	public String getPath() {
		return ServerCommands.mobileRegOk;
	}
}
