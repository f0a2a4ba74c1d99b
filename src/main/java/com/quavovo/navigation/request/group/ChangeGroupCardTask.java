/*
 * Asks ServerCommands.changeCard to switch the card used in a group, sending the constructor's
 * values as groupid and newcardid. parseBody returns null, so no result object is produced.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeGroupCardTask extends JsonRequestTask {

	private String groupId;
	private String newCardId;

	public ChangeGroupCardTask(String groupId, String newCardId) {
		this.groupId = groupId;
		this.newCardId = newCardId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put("newcardid", newCardId);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.changeCard;
	}
}
