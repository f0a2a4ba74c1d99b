/*
 * Requests information on one named font from the getFontInfo command and packs the reply into a
 * ShareItem, with the fontName field as title, type as count and localName as link.
 */
package com.quavovo.font.cache;

import com.quavovo.config.ServerCommands;
import com.quavovo.data.index.ShareItem;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定字体的信息。
 *
 */
public class FontNameTask extends JsonRequestTask {
	
	private String fontName = null;
	
	/**
	 * 获取指定字体的信息。
	 */
	public FontNameTask(String fontName){
		this.fontName = fontName;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.fontName, fontName);
	}

	@Override
	public Object parseBody(JSONObject jo) {
		ShareItem item = new ShareItem();
		item.title = jo.optString(ParamKeys.fontName);
		// optInt yields 0 and optString an empty string for a missing field, so absent fields
		// never throw.
		item.count = jo.optInt(ParamKeys.type);
		item.link =jo.optString(ParamKeys.localName);
		return item;
	}

	@Override
	public String getPath() {
		return ServerCommands.getFontInfo;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(7);
	}

}
