/*
 * Fetches data for one user id from ServerCommands.getConfigUrl. The request carries the id and
 * the app's language index. ModelParser.parseExtra turns the reply into the returned model.
 */
package com.quavovo.k.b.user;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends JsonRequestTask {

	private String userId = null;

	/**
	 * With no argument, the id comes from QuavovoApplication.getClientTag(), read once when the
	 * task is built.
	 */
	public UserInfoTask() {
		userId = QuavovoApplication.getClientTag();
	}

	public UserInfoTask(String userId) {
		this.userId = userId;
	}

	/**
	 * This request goes to the host from QuavovoApplication.getPrefValue(), not the base host.
	 */
	@Override
	public String getServerHost() {
		return QuavovoApplication.getPrefValue();
	}

	@Override
	public void buildParams() throws JSONException {
		// The user id is sent under ParamKeys.version; the language index follows as lang.
		params.put(ParamKeys.version, userId);
		params.put("lang", QuavovoApplication.getLanguageIndex());
	}

	@Override
	public Object parseBody(JSONObject jsonObject) throws JSONException {
		return ModelParser.parseExtra(jsonObject);
	}

	@Override
	public String getPath() {
		return ServerCommands.getConfigUrl;
	}
}
