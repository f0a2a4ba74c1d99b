/*
 * Sends every group setting held in a CardInfo to ServerCommands.createGroup. It returns the group
 * model that ModelParser.parseGroup builds from the reply.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupInfoTask extends JsonRequestTask {

	private CardInfo groupInfo;

	public UpdateGroupInfoTask(CardInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	@Override
	public void buildParams() throws JSONException {
		// Unlike CreateGroupInfoTask, all twelve values are sent unconditionally, so markers such
		// as -1 or 0 reach the server as ordinary values. CardInfo fields are reused here, for
		// example localId as cansearch and email under ParamKeys.authCode.
		params.put("groupname", groupInfo.title);
		params.put("groupremark", groupInfo.mobile);
		params.put("memtype", groupInfo.isPublic);
		params.put("addmode", groupInfo.isFavorite);
		params.put("cansearch", groupInfo.localId);
		params.put("grouplogo", groupInfo.logoPath);
		params.put("grouptype", groupInfo.viewCount);
		params.put("inviteauth", groupInfo.serverId);
		params.put("autoex", groupInfo.templateId);
		params.put("memvisual", groupInfo.shareFlag);
		params.put(ParamKeys.cardId, groupInfo.address);
		params.put(ParamKeys.authCode, groupInfo.email);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return ModelParser.parseGroup(jsonObject);
	}

	@Override
	public String getPath() {
		return ServerCommands.createGroup;
	}
}
