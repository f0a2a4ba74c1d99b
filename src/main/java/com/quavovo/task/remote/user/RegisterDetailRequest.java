/*
 * Completes a login through the loginAlias command using an account, auth data, an app code, two
 * random values and the client tag. parseBody builds a CardStyle from the user fields and the
 * returned next random value. It copies the server addresses and update text field by field into
 * an ExtraInfo and passes that to SaveRecordTask before returning the CardStyle.
 */
package com.quavovo.task.remote.user;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.ExtraInfo;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.request.store.SaveRecordTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONObject;
import org.json.JSONException;

public class RegisterDetailRequest extends JsonRequestTask {
	private String account, authData, appCode, preRandom, firstRandom;
	private CardStyle info;

	public RegisterDetailRequest(String account, String authData, String appCode,
			String preRandom, String firstRandom) {
		super();
		this.account = account;
		this.authData = authData;
		this.appCode = appCode;
		this.preRandom = preRandom;
		this.firstRandom = firstRandom;

		// Runs at construction, so it takes effect even if the request is never sent.
		QuavovoApplication.setStoreValue("");
	}

	@Override
	public void buildParams() throws JSONException {

		// username carries the account, and the other inputs go under literal keys such as appcode
		// and prerandom.
		params.put(ParamKeys.username, account)
				.put("appcode", appCode)
				.put("authdata", authData).put("prerandom", preRandom)
				.put("firstrandom", firstRandom)
				.put(ParamKeys.version, QuavovoApplication.getClientTag());
	}

	@Override
	public Object parseBody(JSONObject json) {

		info = new CardStyle();
		info.setFontFamily(json.optString(ParamKeys.userId));
		info.setTextAlign(json.optInt(ParamKeys.userType));
		info.setBgColor(json.optString(ParamKeys.name));
		info.setHeight(json.optInt(ParamKeys.userNo));
		info.setFrame(json.optInt(ParamKeys.tries));
		// The returned nextrandom value is stored in the qr url field.
		info.setQrUrl(json.optString("nextrandom"));

		// Every field is read with optString or optInt, so missing ones are saved as empty strings
		// or 0 instead of causing a failure.
		ExtraInfo extra = new ExtraInfo();
		extra.msgHost = json.optString(ParamKeys.msgHost);
		extra.msgPort = json.optInt(ParamKeys.msgPort);
		extra.imageUrl = json.optString(ParamKeys.imageUrl);
		extra.miUrl = json.optString(ParamKeys.miUrl);
		extra.updateUrl = json.optString(ParamKeys.updateUrl);
		extra.fontUrl = json.optString(ParamKeys.fontUrl);
		extra.webUrl = json.optString(ParamKeys.webUrl);
		extra.exhibUrl = json.optString(ParamKeys.exhibUrl);
		extra.productUrl = json.optString(ParamKeys.productUrl);
		extra.updateContent = json.optString(ParamKeys.updateContent);
		SaveRecordTask saveTask = new SaveRecordTask();
		saveTask.saveResult(extra);

		return info;
	}

	@Override
	public String getPath() {

		return ServerCommands.loginAlias;
	}
}
