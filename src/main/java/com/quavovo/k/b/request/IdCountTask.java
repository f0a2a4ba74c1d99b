/*
 * Sends an id, a count and the app language index to the id-count command. It returns the target
 * id from the reply.
 */
package com.quavovo.k.b.request;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCountTask extends JsonRequestTask {

	String id;
	int count;

	public IdCountTask(String id, int count) {
		this.id = id;
		this.count = count;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		return object.getString(ParamKeys.TARGET_ID);
	}

	@Override
	public void buildParams() throws JSONException {
		// The count is sent under the TYPE key. The language index is read when params are built,
		// not when the task is created.
		params.put(ParamKeys.TARGET_ID, id).put(ParamKeys.TYPE, count).put("lang", QuavovoApplication.getLanguageIndex());
	}

	@Override
	public String getPath() {
		return ServerCommands.idCount;
	}

}
