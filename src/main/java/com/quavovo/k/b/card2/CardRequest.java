/*
 * Sends one ShareRecord to the sendCardForTemp command, with its url as cardId, its tags as a JSON
 * array under paids and its source under name. The reply body is not read, so the result is always
 * null.
 */
package com.quavovo.k.b.card2;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ShareRecord;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRequest extends JsonRequestTask {
	private ShareRecord card;

	public CardRequest(ShareRecord card) {
		this.card = card;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, card.url).put(ParamKeys.paids,
				new JSONArray(card.tags)).put(ParamKeys.name, card.source);
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.sendCardForTemp;
	}
}
