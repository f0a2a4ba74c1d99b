/*
 * Fetches data from the getUserInfo command with no parameters. It fills a CardStyle with the
 * reply's mobiles as colors, mails as fonts, username as background color and userType as text
 * alignment.
 */
package com.quavovo.task.remote.user;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListRequest extends JsonRequestTask{
	/**
	 * Holds the latest parsed result, and each parseBody call replaces it with a new object.
	 */
	CardStyle	result;
	
	@Override
	public void buildParams(){
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {
		result = new CardStyle();
		result.setFonts(new ArrayList<String>());
		result.setColors(new ArrayList<String>());
		
		JSONArray colors = json.optJSONArray(ParamKeys.mobiles);
		// The null check in the loop condition leaves an empty list when the array is absent. Each
		// element must be a string, or the cast throws ClassCastException.
		for (int i = 0; colors != null && i < colors.length(); i++) {
			result.getColors().add((String) colors.get(i));
		}
		JSONArray fonts = json.optJSONArray(ParamKeys.mails);
		for (int i = 0; fonts != null && i < fonts.length(); i++) {
			result.getFonts().add((String) fonts.get(i));
		}
		result.setBgColor(json.optString(ParamKeys.username));
		result.setTextAlign(json.optInt(ParamKeys.userType));
		return result;
	}
	
	@Override
	public String getPath() {
		return ServerCommands.getUserInfo;
	}

}
