package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a source and a destination card id to cardTransfer. The reply body is ignored.
 */
public class CardTransferRequest extends JsonRequestTask {

	private String sourceCardId;
	private String destCardId;

	public CardTransferRequest(String sourceCardId, String destCardId) {
		this.sourceCardId = sourceCardId;
		this.destCardId = destCardId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.srcCardId, sourceCardId);
		// The destination key is a literal string, not a ParamKeys constant.
		params.put("destcardid", destCardId);
	}

	@Override
	public Object parseBody(JSONObject data) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardTransfer;
	}

}
