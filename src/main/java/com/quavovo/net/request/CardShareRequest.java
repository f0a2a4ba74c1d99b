package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a CardDetail to cardShare with shareTarget under generalId. The reply body is ignored.
 */
public class CardShareRequest extends JsonRequestTask {

	private CardDetail card;
	private String shareTarget;

	public CardShareRequest(CardDetail card, String shareTarget) {
		this.card = card;
		this.shareTarget = shareTarget;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, card.getJob());
		params.put(ParamKeys.peerCardId, card.getNote());
		// A null shareTarget removes generalId from the request instead of sending null.
		params.put(ParamKeys.generalId, shareTarget);
		params.put(ParamKeys.remark, card.getSignatureText());
		params.put(ParamKeys.source, card.getCardId());
		params.put("cardremark", card.getSignature());
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardShare;
	}

}
