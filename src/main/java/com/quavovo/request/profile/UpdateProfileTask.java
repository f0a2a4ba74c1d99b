/*
 * Sends a card's phonetic given value, source and sort order to the uploadCardC command without a
 * cardId, and returns the cardId string the server replies with.
 */
package com.quavovo.request.profile;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileTask extends JsonRequestTask {

	private CardDetail card;
	
	public UpdateProfileTask(CardDetail card) {
		this.card = card;
	}
	
	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardData, card.getPhoneticGiven())
			.put(ParamKeys.source, card.getSource())
			.put(ParamKeys.type, card.getSortOrder());
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {
		// getString throws JSONException when cardId is absent from the reply.
		return body.getString(ParamKeys.cardId);
	}

	@Override
	public String getPath() {
		return ServerCommands.uploadCardC;
	}

}
