/*
 * Sends one card's job, phonetic given value and sort order to the updateCardC command, and
 * returns the cardId string from the reply.
 */
package com.quavovo.request.profile;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitProfileTask extends JsonRequestTask {

	private CardDetail card;
	
	public SubmitProfileTask(CardDetail card) {
		this.card = card;
	}
	
	@Override
	public void buildParams() throws JSONException {
		// The job value is sent as cardId, the same key parseBody reads back.
		params.put(ParamKeys.cardId, card.getJob())
			.put(ParamKeys.cardData, card.getPhoneticGiven())
			.put(ParamKeys.type, card.getSortOrder());
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		return body.getString(ParamKeys.cardId);
	}

	@Override
	public String getPath() {
		return ServerCommands.updateCardC;
	}

}
