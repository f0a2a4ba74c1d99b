/*
 * Assigns a list of cards to one group through the assignCardFolds command, and the reply body is
 * ignored.
 */
package com.quavovo.request.account;

import java.util.ArrayList;
import java.util.List;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCardsTask extends JsonRequestTask {

	private List<CardDetail> cards;
	private String groupId;
	
	public UploadCardsTask(List<CardDetail> cards, String groupId) {
		this.cards = cards;
		this.groupId = groupId;
	}
	
	@Override
	public Object parseBody(JSONObject body) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.foldId, groupId);
		// Each card's job value is collected in list order, so an empty list sends an empty
		// cardIds array and a null list throws when size is read.
		List<String> cardJobs = new ArrayList<String>();
		for (int i = 0; i < cards.size(); i++) {
			cardJobs.add(cards.get(i).getJob());
		}
		params.put(ParamKeys.cardIds, new JSONArray(cardJobs));
	}

	@Override
	public String getPath() {
		return ServerCommands.assignCardFolds;
	}

}
