package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.Setting;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a Setting through the cardSave command and parses the reply with
 * ModelParser.parseExchange.
 */
public class CardSaveRequest extends JsonRequestTask {

	Setting setting;
	public CardSaveRequest(Setting setting) {
		this.setting = setting;
	}

	@Override
	public String getPath() {
		return ServerCommands.cardSave;
	}

	@Override
	public void buildParams() throws JSONException {
		// put returns the same params object, so this chain writes all five keys in one statement.
		params.put(ParamKeys.cardId, setting.getName())
				.put(ParamKeys.flag, setting.getVersion())
				.put(ParamKeys.type, setting.getCount())
				.put(ParamKeys.cardClass, setting.getMode())
				.put(ParamKeys.additionInfo, setting.getExtra());
	}

	@Override
	public Object parseBody(JSONObject data) {
		return ModelParser.parseExchange(data);
	}

}
