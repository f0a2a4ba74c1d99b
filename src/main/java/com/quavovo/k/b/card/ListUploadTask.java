/*
 * Sends a list of strings plus one text value to the upload-list command and ignores the reply
 * body, returning null.
 */
package com.quavovo.k.b.card;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListUploadTask extends JsonRequestTask {

	/**
	 * The initializer's empty list is replaced by the constructor argument, so this holds whatever
	 * list the caller passed.
	 */
	List<String> items = new ArrayList<String>();
	String text;

	public ListUploadTask(List<String> items, String text) {
		this.items = items;
		this.text = text;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public void buildParams() throws JSONException {
		// Both keys go into the same params object, and the items become one JSON array in list
		// order.
		params.put(ParamKeys.ITEMS, new JSONArray(items)).put(ParamKeys.TEXT, text);
	}

	@Override
	public String getPath() {
		return ServerCommands.uploadList;
	}

}
