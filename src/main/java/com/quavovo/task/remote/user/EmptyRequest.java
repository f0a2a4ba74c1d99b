/*
 * Sends the logout command with no parameters and returns null, because nothing is read from the
 * reply.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONObject;

public class EmptyRequest extends JsonRequestTask {

	@Override
	public void buildParams() {
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.logout;
	}
}
