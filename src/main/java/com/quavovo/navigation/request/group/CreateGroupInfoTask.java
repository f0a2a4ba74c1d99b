/*
 * Sends group settings held in a CardInfo to ServerCommands.modifyGroup, reusing CardInfo fields
 * for group attributes. Only groupid (cardId) and groupremark (mobile) are always sent. The other
 * keys are added only when their field differs from its unset marker. parseBody returns null.
 */
package com.quavovo.navigation.request.group;

import android.text.TextUtils;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupInfoTask extends JsonRequestTask {

	private CardInfo groupInfo;

	public CreateGroupInfoTask(CardInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupInfo.cardId);
		params.put("groupremark", groupInfo.mobile);

		if (!TextUtils.isEmpty(groupInfo.logoPath)) {
			params.put("grouplogo", groupInfo.logoPath);
		}

		if (!TextUtils.isEmpty(groupInfo.title)) {
			params.put("groupname", groupInfo.title);
		}

		if (groupInfo.isPublic != 0) {
			params.put("memtype", groupInfo.isPublic);
		}

		if (groupInfo.isFavorite != 0) {
			params.put("addmode", groupInfo.isFavorite);
		}

		// Here -1 means unset, so 0 is still sent: a localId of 0 gives cansearch 0, while -1
		// leaves the key out.
		if (groupInfo.localId != -1) {
			params.put("cansearch", groupInfo.localId);
		}

		if (groupInfo.serverId != -1) {
			params.put("inviteauth", groupInfo.serverId);
		}
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.modifyGroup;
	}
}
