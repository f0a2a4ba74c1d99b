package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.Album;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.quavovo.util.PhoneNumberParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a card with its tags under paids and the auto-send flag. The reply is parsed into a
 * link.
 */
public class CardSubmitRequest extends JsonRequestTask {

	Album cardData;
	public CardSubmitRequest(Album cardData) {
		this.cardData = cardData;
	}

	@Override
	public void buildParams() throws JSONException {
		// Auto-send is encoded as 2 when enabled and 0 otherwise. No other value is ever sent.
		int autoSend = (PhoneNumberParser.isAutoSend() == true) ? 2 : 0;
		
		params.put(ParamKeys.cardId, cardData.getName())
				.put(ParamKeys.paids, new JSONArray(cardData.getTags()))
				.put(ParamKeys.autoSend, autoSend);
	}

	@Override
	public Object parseBody(JSONObject data) {
		return ModelParser.parseLink(data);
	}

	@Override
	public String getPath() {
		return ServerCommands.cardSubmit;
	}

}
