package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.Album;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an Album's name and version as cardId and pCardId to cardStatus. parseBody always returns
 * null.
 */
public class CardStatusRequest extends JsonRequestTask {

	private Album card;
	public CardStatusRequest(Album card) {
		this.card = card;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, card.getName())
				.put(ParamKeys.pCardId, card.getVersion());
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardStatus;
	}

}
