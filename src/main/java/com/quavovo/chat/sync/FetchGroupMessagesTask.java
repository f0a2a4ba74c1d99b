/*
 * Fetches a page of group chat messages for the group id held in message.path and returns them as
 * a CardGroup with per-message attachments. The start and end ids come from the saved schedule
 * loaded in SyncTask, and parseBody ends by advancing that schedule through updateSchedule.
 */
package com.quavovo.chat.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardGroup;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提取旧的群聊消息
 *
 */
public class FetchGroupMessagesTask extends SyncTask{

	public FetchGroupMessagesTask(CardData message) {
		super(message);
	}

	@Override
	public void buildParams() throws JSONException {
		// Unlike the one-to-one fetch, the page number comes from message.maxCount instead of
		// being fixed at 1.
		params.put(ParamKeys.pageNo, message.maxCount);
		params.put(ParamKeys.countPerPage, message.pageNum);
		params.put(ParamKeys.flag, message.order);

		params.put("groupid", message.path);
		params.put("startid", message.startTime);
		params.put("endid", message.endTime);
		params.put(ParamKeys.startTime, message.status);
		params.put(ParamKeys.endTime, message.type);
		
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		JSONObject chatJson;
		CardGroup group = new CardGroup();
		
		// 总数
		group.type = json.getInt(ParamKeys.tCount);

		ArrayList<CardData> list = new ArrayList<CardData>();
		JSONArray array = json.getJSONArray(ParamKeys.chats);
		for (int i = 0; i < array.length(); i++) {
			chatJson = array.getJSONObject(i);
			CardData data = ModelParser.parseMessage(chatJson);
			// Every parsed message is given errorCode 8 and the group id as its hash, overwriting
			// whatever ModelParser set.
			data.errorCode = 8;
			data.hash = message.path;
			if (chatJson.has("attachfiles")) {
				JSONArray attachFiles = chatJson.getJSONArray("attachfiles");
				if (attachFiles != null) {
					ArrayList<AttachmentFile> items = new ArrayList<AttachmentFile>();
					for (int j = 0; j < attachFiles.length(); j++) {
						AttachmentFile item = ModelParser.parseResource(attachFiles.getJSONObject(j));
						// Attachments take their message's url and start with status 0, as in the
						// one-to-one fetch.
						item.url = data.url;
						item.status = 0;
						items.add(item);
					}
					data.setItems(items);
				}
			}
			list.add(data);
		}
		group.cards = list;
		
		updateSchedule(group);
		
		return group;
	}

	@Override
	public String getPath() {
		// 按时间顺序拉取群聊消息
		return ServerCommands.enumGroupChat;
	}

}
