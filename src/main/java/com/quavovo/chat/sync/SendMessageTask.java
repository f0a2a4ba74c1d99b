/*
 * Posts a group chat message built from a CardData and returns a copy carrying the server's id,
 * chat id and date.
 */
package com.quavovo.chat.sync;

import android.text.TextUtils;

import com.quavovo.model.CardData;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;
import com.quavovo.config.ServerCommands;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送群聊消息
 *
 */
public class SendMessageTask extends JsonRequestTask{

	private CardData message;

	public SendMessageTask(CardData message) {
		this.message = message;
	}

	@Override
	public void buildParams() throws JSONException {
		// revision and fileSize are sent as attachcount and timestamp. chatfromid is added only
		// when hash is non-empty.
		params.put("attachcount", message.revision);
		params.put("timestamp", message.fileSize);
		params.put(ParamKeys.remark, message.name);
		if (!TextUtils.isEmpty(message.hash)) {
			params.put("chatfromid", message.hash);
		}
		
		// Tags are copied in order into a JSON array under the ids key; a null or empty list
		// leaves the key out.
		if (message.tags != null && message.tags.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < message.tags.size(); i++) {
				array.put(i, message.tags.get(i));
			}
			params.put(ParamKeys.ids, array);
		}
	}

	@Override
	public Object parseBody(JSONObject json){
		// The returned object comes from message.clone(). Missing reply fields become 0 or an
		// empty string through optLong/optString instead of throwing.
		CardData data = (CardData) message.clone();
		data.id = json.optLong(ParamKeys.id);
		data.url = json.optString(ParamKeys.chatId);
		data.time = json.optLong(ParamKeys.chatDate);
		return data;
	}

	@Override
	public String getPath() {
		// 发群聊消息
		return ServerCommands.addGroupChat;
	}

}
