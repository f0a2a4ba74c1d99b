/*
 * Opens a session by posting the caller's param and type together with the device time zone and
 * the language index. It also sends fields from the current account and the stored session id. The
 * reply is parsed as a prompt. A non-empty name replaces the default server host for this request
 * only.
 */
package com.quavovo.k.b.session;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInitTask extends JsonRequestTask {

	private String name = "";
	private String param = "";
	private int type = -1;

	public SessionInitTask(String name, String param, int type) {
		this.name = name;
		this.param = param;
		this.type = type;
	}

	@Override
	public String getServerHost() {
		// For example, a null or empty name falls back to the inherited host, while any other
		// value is used as the host as given.
		return TextUtils.isEmpty(name) ? super.getServerHost() : name;
	}

	@Override
	public Object parseBody(JSONObject object) {
		return ModelParser.parsePrompt(object);
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("param", param);
		// getRawOffset ignores daylight saving, and integer division truncates toward zero. So
		// UTC+5:30 gives 5 and UTC-3:30 gives -3.
		int timezone = TimeZone.getDefault().getRawOffset() / 3600000; // 时区偏移值，单位小时
		params.put("zone", timezone);
		params.put("lang", QuavovoApplication.getLanguageIndex());
		params.put(ParamKeys.TYPE, type);
		// The account's fields are read without a null check, so a current account must exist by
		// the time params are built.
		CardStyle myAccount = DataHelper.getCurrentAccount();
		params.put(ParamKeys.USER_ID, myAccount.getFontFamily());
		params.put(ParamKeys.FONT_NAME, myAccount.getFontName());
		params.put("sessionid", QuavovoApplication.getStoreValue());
	}

	@Override
	public String getPath() {
		return ServerCommands.sessionInit;
	}

}
