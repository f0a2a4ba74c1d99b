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
 * Like CardSubmitRequest, but it also sends the Album count as vpi. The reply is parsed into a
 * link.
 */
public class CardPublishRequest extends JsonRequestTask {

	private Album card;

	public CardPublishRequest(Album card) {
		this.card = card;
	}

	@Override
	public void buildParams() throws JSONException {
		// 2 means auto-send is enabled and 0 means it is not, the same encoding CardSubmitRequest
		// uses.
		int autoSend = (PhoneNumberParser.isAutoSend() == true) ? 2
				: 0;
		JSONArray array = new JSONArray(card.getTags());

		params.put(ParamKeys.cardId, card.getName())
				.put(ParamKeys.paids, array)
				.put(ParamKeys.vpi, card.getCount())
				.put(ParamKeys.autoSend, autoSend);
	}

	@Override
	public Object parseBody(JSONObject data) {
		return ModelParser.parseLink(data);
	}

	@Override
	public String getPath() {
		return ServerCommands.cardPublish;
	}

}
