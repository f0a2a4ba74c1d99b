/*
 * Invites a list of ids into a group through ServerCommands.inviteJoinGroup. It returns the link
 * model that ModelParser.parseLink builds from the reply.
 */
package com.quavovo.navigation.request.group;

import android.text.TextUtils;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;
import com.quavovo.util.PhoneNumberParser;
import com.manager.task.constant.ParamKeys;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteGroupMembersTask extends JsonRequestTask {

	private List<String> memberIds;
	private String groupId;
	private String inviteRemark;

	public InviteGroupMembersTask(List<String> memberIds, String groupId,
			String inviteRemark) {
		this.memberIds = memberIds;
		this.groupId = groupId;
		this.inviteRemark = inviteRemark;
	}

	@Override
	public void buildParams() throws JSONException {
		// The id list is copied into a JSONArray in its given order, and duplicate ids are kept.
		params.put(ParamKeys.ids, new JSONArray(memberIds));
		params.put("groupid", groupId);
		int autoSend = 0;
		// autoSend is 2 when PhoneNumberParser.isAvailable() returns true and 0 otherwise, so it
		// reflects that check at the moment buildParams runs.
		if (PhoneNumberParser.isAvailable()) {
			autoSend = 2;
		} else {
			autoSend = 0;
		}
		params.put(ParamKeys.autoSend, autoSend);
		// 邀请信息
		if (!TextUtils.isEmpty(inviteRemark) && !"".equals(inviteRemark)) {
			// The remark is sent only when it is neither null nor empty; otherwise the key is left
			// out.
			params.put(ParamKeys.remark, inviteRemark);
		}
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return ModelParser.parseLink(jsonObject);
	}

	@Override
	public String getPath() {
		return ServerCommands.inviteJoinGroup;
	}
}
