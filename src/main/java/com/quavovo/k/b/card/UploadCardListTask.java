/*
 * Uploads a batch of cards by sending the id of each card in one JSON array under the card-ids
 * key. The reply body is not parsed, so the result is always null.
 */
package com.quavovo.k.b.card;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCardListTask extends JsonRequestTask {

	/**
	 * The list is only read when params are built, so changes the caller makes before then are
	 * included.
	 */
	List<CardDetail> cards;

	public UploadCardListTask(List<CardDetail> cards) {
		this.cards = cards;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// Only each card's id (getJob, as BatchCardTask keys the replies) is sent. An empty list sends
		// an empty array.
		List<Object> items = new ArrayList<Object>();
		// The ids keep the list's order, so position i in the sent array matches cards.get(i).
		for (int i = 0; i < cards.size(); i++) {
			CardDetail item = cards.get(i);
			items.add(item.getJob());
		}
		params.put(ParamKeys.CARD_IDS, new JSONArray(items));
	}

	@Override
	public String getPath() {
		return ServerCommands.uploadCardList;
	}

}
