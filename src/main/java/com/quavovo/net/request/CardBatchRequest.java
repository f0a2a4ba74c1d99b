package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.Album;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends several card actions in one request. Each Album becomes an object with cardId, action and
 * foldId, in list order.
 */
public class CardBatchRequest extends JsonRequestTask {

	List<Album> cards;
	public CardBatchRequest(List<Album> cards) {
		this.cards = cards;
	}

	@Override
	public void buildParams() throws JSONException {
		// An empty list still sends an empty actions array.
		JSONArray array = new JSONArray();

		for (int i = 0; i < cards.size(); i++) {
			Album card = cards.get(i);

			JSONObject actionJson = new JSONObject();
			actionJson.put(ParamKeys.cardId, card.getName())
					.put(ParamKeys.action, card.getSortOrder())
					.put(ParamKeys.foldId, card.getSource());
			array.put(actionJson);
		}
		params.put(ParamKeys.actions, array);
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardBatch;
	}

}
