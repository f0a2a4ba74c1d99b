/*
 * Fetches the font list from the getFontList command with no request parameters and returns the
 * localName of each entry in the reply's fontlist array, in array order; each parse builds a fresh
 * list and also keeps it in fontList.
 */
package com.quavovo.font.cache;

import com.quavovo.config.ServerCommands;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取字体列表
 *
 */
public class FontListTask extends JsonRequestTask {
	
	private int fontSize = 0;
	private int fontStyle = 0;
	private ArrayList<String> fontList;
	
	/**
	 * 获取字体列表
	 */
	public FontListTask(int fontSize, int fontStyle){
		this.fontSize = fontSize;
		this.fontStyle = fontStyle;
	}

	@Override
	public void buildParams(){
	}

	@Override
	public Object parseBody(JSONObject jo) throws JSONException {
		fontList = new ArrayList<String>();
		// get throws JSONException when fontlist is absent, and the cast throws ClassCastException
		// if it is not an array.
		JSONArray jsonArray = (JSONArray) jo.get("fontlist");
		for(int i = 0; i<jsonArray.length(); i++){
			JSONObject object = (JSONObject) jsonArray.get(i);
			// Entries without localName add an empty string instead of being skipped.
			String item = object.optString(ParamKeys.localName);
			fontList.add(item);
		}
		return fontList;
	}

	@Override
	public String getPath() {
		return ServerCommands.getFontList;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(7);
	}

}
