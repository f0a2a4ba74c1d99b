/*
 * Fetches one page of a card group's message history as a SyncTask: buildParams copies paging and
 * range values from the message held by SyncTask into the params, and parseBody turns the "chats"
 * array into CardData items with their attachments. It wraps those items in a CardGroup, passes
 * the group to updateSchedule and then returns it.
 */
package com.quavovo.network.organize;

import com.quavovo.chat.sync.SyncTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardGroup;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPageRequest extends SyncTask {

	public CardPageRequest(CardData data) {
		super(data);
	}

	@Override
	public void buildParams() throws JSONException {
		// Each message field goes out under the key written beside it, e.g. maxCount under pageNo
		// and status under startTime, so a change on either side must keep that pairing.
		params.put(ParamKeys.pageNo, message.maxCount).put("groupid", message.path).put("startid", message.startTime).put("endid", message.endTime)
			.put(ParamKeys.startTime, message.status).put(ParamKeys.endTime, message.type).put(ParamKeys.countPerPage, message.pageNum);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {

		JSONObject jsonObject;
		CardGroup group = new CardGroup();
		// getInt and getJSONArray throw JSONException when tCount or chats is missing, so a
		// partial response fails the whole parse rather than giving an empty group.
		group.type = object.getInt(ParamKeys.tCount);
		ArrayList<CardData> history = new ArrayList<CardData>();
		JSONArray jsonArray = object.getJSONArray(ParamKeys.chats);
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.optJSONObject(i);

			CardData data = ModelParser.parseMessage(jsonObject);
			// Every parsed card gets the same error code and takes message.path, the value sent as
			// groupid, as its hash.
			data.errorCode = 9;
			data.hash = message.path;
			if (jsonObject.has("attachfiles")) {
				JSONArray attachfilesArray = jsonObject.optJSONArray("attachfiles");
				if (attachfilesArray != null) {
					ArrayList<AttachmentFile> items = new ArrayList<AttachmentFile>();
					for (int k = 0; k < attachfilesArray.length(); k++) {
						JSONObject itemObject = attachfilesArray.optJSONObject(k);
						AttachmentFile item = ModelParser.parseResource(itemObject);
						// Each attachment takes its card's url and starts with status 0.
						item.url = data.url;
						item.status = 0;
						items.add(item);
					}
					data.setItems(items);
				}
			}
			history.add(data);
		}
		group.cards = history;
		updateSchedule(group);
		return group;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumGroupMessage;
	}
}
