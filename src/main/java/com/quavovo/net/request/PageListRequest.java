package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one page from pageList. page and pageSize are sent exactly as given, with no range
 * check here.
 */
public class PageListRequest extends JsonRequestTask {

	private int page = 0;
	private int pageSize = 0;

	public PageListRequest(int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void buildParams() throws JSONException {
		this.params.put(ParamKeys.pageNo, page);
		this.params.put(ParamKeys.source, pageSize);
	}

	@Override
	public Object parseBody(JSONObject data) throws JSONException {
		SyncState syncState = new SyncState();
		syncState.setCount(data.getInt(ParamKeys.tCount));

		ArrayList cards = new ArrayList();
		// getJSONArray throws JSONException when cards is missing or not an array. An empty array
		// yields an empty list.
		JSONArray array = data.getJSONArray(ParamKeys.cards);
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject cardJson = array.getJSONObject(i);
			Object item = ModelParser.parseCard(cardJson);
			cards.add(item);
		}

		syncState.setItems(cards);
		return syncState;
	}

	@Override
	public String getPath() {
		return ServerCommands.pageList;
	}

}
