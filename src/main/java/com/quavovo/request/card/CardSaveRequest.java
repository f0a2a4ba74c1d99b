/*
 * Sends an AlbumInfo to the server as a save request and writes the reply back into that same
 * object. The subclass supplies the host, path and JSON params to JsonRequestTask. parseBody fills
 * in the card's link and createTime and returns the card, so the caller gets back the instance it
 * passed in.
 */
package com.quavovo.request.card;

import com.quavovo.config.ServerCommands;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AlbumInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存名片
 */
public class CardSaveRequest extends JsonRequestTask {
	private AlbumInfo card;

	public CardSaveRequest(AlbumInfo card) {
		this.card = card;
	}
	
	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(5);
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.userId, card.path);
		params.put(ParamKeys.userNo, card.state);
		params.put(ParamKeys.alias, card.albumName);
		
		params.put(ParamKeys.authCode, card.note);
		params.put(ParamKeys.type, card.order);
		params.put(ParamKeys.source, card.kind);
		
		// Collects each item's getLink() in list order; an empty items list still sends an empty
		// array under sides.
		JSONArray links = new JSONArray();
		for (int i = 0; i < card.items.size(); i++) {
			links.put(card.items.get(i).getLink());
		}

		params.put(ParamKeys.sides, links);
	}

	@Override
	public Object parseBody(JSONObject body) {
		card.link = body.optString(ParamKeys.cardId);
		
		// 服务器未返回时间时使用本地当前时间
		long date = body.optLong(ParamKeys.inputTime);
		// optLong yields 0 for a missing or non-numeric value, so this zero test covers both that
		// case and an explicit 0.
		if (date != 0)
			card.createTime = date;
		else
			card.createTime = System.currentTimeMillis();

		return card;
	}

	@Override
	public String getPath() {
		return ServerCommands.saveSrcCardImage;
	}

}
