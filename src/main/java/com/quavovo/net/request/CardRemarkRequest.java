package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a remark for a CardDetail through cardRemark. The reply body is discarded.
 */
public class CardRemarkRequest extends JsonRequestTask {

	private CardDetail card;

	public CardRemarkRequest(CardDetail card) {
		this.card = card;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, card.getJob());
		params.put(ParamKeys.peerCardId, card.getNote());
		params.put(ParamKeys.authCode, card.getLanguage());
		// This key is a literal string rather than a ParamKeys constant, the same as in
		// CardShareRequest.
		params.put("cardremark", card.getSignature());
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardRemark;
	}

}
