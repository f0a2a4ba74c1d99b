/*
 * Registers a user through the visRegister command, on the host DataHelper returns for type 6,
 * from a caller's CardStyle and an auth mode. buildParams maps the CardStyle's getters to request
 * keys. parseBody writes the returned user number, user id and url back into that same CardStyle
 * and bundles it with a ProfileInfo.
 */
package com.quavovo.task.remote.user;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ProfileInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCopyRequest extends JsonRequestTask {
	public String extra = "";
	public int extraNum = 0;
	private int authMode = 1;

	public CardStyle info;

	public UserInfoCopyRequest(CardStyle info, int authMode) {
		this.info = info;
		this.authMode = authMode;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(6);
	}

	@Override
	public void buildParams() throws JSONException {

		params.put(ParamKeys.password, info.getSubtitle())
				.put(ParamKeys.name, info.getBgColor())
				.put(ParamKeys.type, info.getBorder())
				.put(ParamKeys.regSrc, info.getWidth())
				.put("branchcode", info.getFontSize())
				.put("authmode", authMode)
				.put("lang", QuavovoApplication.getLanguageIndex())
				.put(ParamKeys.version, QuavovoApplication.getClientTag());

		// Only one identifier is added, in this order of precedence: bgColor under username, else
		// headerText under mail, else footerText under mobile. For example, with an empty bgColor
		// and headerText "x", only mail is added.
		if (!TextUtils.isEmpty(info.getBgColor())) {
			params.put(ParamKeys.username, info.getBgColor());
		} else if (!TextUtils.isEmpty(info.getHeaderText())) {
			params.put(ParamKeys.mail, info.getHeaderText());
		} else if (!TextUtils.isEmpty(info.getFooterText())) {
			params.put(ParamKeys.mobile, info.getFooterText());
		}
	}

	@Override
	public Object parseBody(JSONObject json) throws JSONException {

		CardBundle bundle = new CardBundle();
		// The caller's info object is changed in place. userNo, userId and url are required, and
		// getInt or getString throw JSONException on the first missing one, after any earlier
		// fields have already been set.
		info.setHeight(json.getInt(ParamKeys.userNo));
		info.setFontFamily(json.getString(ParamKeys.userId));
		info.setLogoUrl(json.getString(ParamKeys.url));
		bundle.setCard(info);

		ProfileInfo profile = new ProfileInfo();
		profile.setNickname(json.optString(ParamKeys.authCode));
		profile.setAvatarUrl(json.optString("sendmobile"));
		bundle.setProfile(profile);

		return bundle;
	}

	@Override
	public String getPath() {
		return ServerCommands.visRegister;
	}
}
