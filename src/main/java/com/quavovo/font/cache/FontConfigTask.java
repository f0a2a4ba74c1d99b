/*
 * Asks the getFontHead command for the cached font settings of one font, sending settings.position
 * as the type and settings.text as the font name, and returns the reply's fontHead string, which
 * optString turns into an empty string when the field is absent.
 */
package com.quavovo.font.cache;

import com.quavovo.config.ServerCommands;
import com.quavovo.data.index.PendingText;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询指定字体的缓存字体设置
 *
 */
public class FontConfigTask extends JsonRequestTask {
	
	private PendingText settings = null;
	
	/**
	 * 查询指定字体的缓存字体设置
	 * @param settings 方式/字体名称
	 */
	public FontConfigTask(PendingText settings){
		this.settings = settings;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.type, settings.position)
		.put(ParamKeys.fontName, settings.text);
	}

	@Override
	public Object parseBody(JSONObject jo) {
		return jo.optString(ParamKeys.fontHead);
	}

	@Override
	public String getPath() {
		return ServerCommands.getFontHead;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(7);
	}

}
