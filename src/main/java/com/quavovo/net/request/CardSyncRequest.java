package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.Album;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an Album's update time, author and count to cardSync under validTime, authCode and vpi. No
 * reply data is used.
 */
public class CardSyncRequest extends JsonRequestTask {

	private Album card;
	public CardSyncRequest(Album card) {
		this.card = card;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, card.getName())
				.put(ParamKeys.validTime, card.getUpdateTime())
				.put(ParamKeys.authCode, card.getAuthor())
				.put(ParamKeys.vpi, card.getCount());
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardSync;
	}

}
