package com.quavovo.k.b.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCardTask extends JsonRequestTask {

	CardDetail card;

	public GetCardTask(CardDetail card) {
		this.card = card;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		// Returns only the card id string from the reply. Unlike SaveCardTask, the passed card is
		// not updated.
		return object.getString(ParamKeys.CARD_ID);
	}

	@Override
	public void buildParams() throws JSONException {
		// The card id itself is not sent: the card XML, its alias (phonetic text) and flag are.
		params.put(ParamKeys.TARGET_ID, card.getTargetId()).put(ParamKeys.EMAIL, card.getPhoneticText()).put(ParamKeys.CARD_FLAG, card.getCardFlag());
	}

	@Override
	public String getPath() {
		return ServerCommands.getCard;
	}

}
