package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up one card by id through cardQuery. The reply goes to ModelParser.parseVersion.
 */
public class CardQueryRequest extends JsonRequestTask {

	String cardId;
	public CardQueryRequest(String cardId) {
		this.cardId = cardId;
	}

	@Override
	public void buildParams() throws JSONException {
		// A null cardId removes the key instead of sending null.
		params.put(ParamKeys.cardId, cardId);
	}

	@Override
	public Object parseBody(JSONObject data) {
		return ModelParser.parseVersion(data);
	}

	@Override
	public String getPath() {
		return ServerCommands.cardQuery;
	}

}
