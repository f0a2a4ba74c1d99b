/*
 * Saves a card and writes the id from the reply back into the same CardDetail, which is then
 * returned.
 */
package com.quavovo.k.b.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCardTask extends JsonRequestTask {

	CardDetail card;

	public SaveCardTask(CardDetail card) {
		this.card = card;
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		// This changes the caller's card. getString throws if the reply has no card id, which
		// leaves the card unchanged.
		card.setCardId(object.getString(ParamKeys.CARD_ID));
		return card;
	}

	@Override
	public void buildParams() throws JSONException {
		// getJob supplies the card-id value here, alongside the target id and the flag.
		params.put(ParamKeys.CARD_ID, card.getJob()).put(ParamKeys.TARGET_ID, card.getTargetId()).put(ParamKeys.CARD_FLAG, card.getCardFlag());
	}

	@Override
	public String getPath() {
		return ServerCommands.saveCard;
	}

}
