/*
 * Requests an auth code for a numeric server code and keeps the reply in app preferences.
 * buildParams sends the code as servercode. parseBody writes the returned auth code and timestamp
 * into a UserPrefs and returns that UserPrefs.
 */
package com.quavovo.k.b.user;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.UserPrefs;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeTask extends JsonRequestTask {

	private int serverCode;
	private String serverKey;
	private UserPrefs userPrefs;

	public ServerTimeTask(int serverCode, String serverKey) {
		this.serverCode = serverCode;
		this.serverKey = serverKey;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("servercode", serverCode);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		// A new UserPrefs is built on every parse, replacing any earlier one held in the field.
		userPrefs = new UserPrefs(QuavovoApplication.getAppContext());
		// optString and optLong fall back to an empty string and 0 when a key is missing, and
		// those defaults are saved as they are.
		String authCode = jsonObject.optString(ParamKeys.authCode);
		userPrefs.setAuthCode(authCode);
		Long timestamp = jsonObject.optLong("timestamp");
		userPrefs.setTimestamp(timestamp.longValue());
		return userPrefs;
	}

	@Override
	public String getPath() {
		return ServerCommands.getServerAuthCode;
	}
}
