/*
 * Sends only a group id, as groupid, to ServerCommands.exitGroup. parseBody returns null, so the
 * task produces no result object.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitGroupTask extends JsonRequestTask {

	private String groupId;

	public QuitGroupTask(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.exitGroup;
	}
}
