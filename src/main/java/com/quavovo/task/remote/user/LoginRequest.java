/*
 * Logs in with an account and code and builds a CardStyle from the reply. buildParams adds the
 * language index and client tag from QuavovoApplication. parseBody fills the CardStyle and,
 * outside debug mode, records the account and user id in DataManager's store. It then hands the
 * extra info that ModelParser reads from the same reply to SaveRecordTask.
 */
package com.quavovo.task.remote.user;

import com.data.manager.DataManager;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.ExtraInfo;
import com.quavovo.model.CardStyle;
import com.quavovo.util.ModelParser;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.request.store.SaveRecordTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonRequestTask {
	private String account, code;
	private CardStyle info;

	public LoginRequest(String account, String code) {
		super();
		this.account = account;
		this.code = code;

		// This runs when the request object is created, not when it is sent.
		QuavovoApplication.setStoreValue("");
	}

	@Override
	public void buildParams() throws JSONException {

		params.put(ParamKeys.aid, account).put(ParamKeys.password, code)
				.put("lang", QuavovoApplication.getLanguageIndex())
				.put(ParamKeys.version, QuavovoApplication.getClientTag());
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {

		info = new CardStyle();
		info.setFontFamily(json.optString(ParamKeys.userId));
		info.setTextAlign(json.optInt(ParamKeys.userType));
		info.setBgColor(json.optString(ParamKeys.name));
		info.setHeight(json.optInt(ParamKeys.userNo));
		info.setFrame(json.optInt(ParamKeys.tries));
		info.setCornerRadius(json.optInt("companycount"));
		info.setLogoUrl(ParamKeys.miUrl);

		// Any failure while writing the store is printed and swallowed, so parsing continues and
		// the CardStyle is still returned.
		try {
			if (!QuavovoApplication.debugMode) {
				DataManager.getInstance().store.setAccount(account);
				DataManager.getInstance().store.setUserId(json.optString(ParamKeys.userId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Saving the extra info happens in both debug and normal mode, after the store step.
		ExtraInfo extra = ModelParser.parseExtra(json);
		SaveRecordTask saveTask = new SaveRecordTask();
		saveTask.saveResult(extra);

		return info;
	}

	@Override
	public String getPath() {

		return ServerCommands.login;
	}
}
