/*
 * Submits a request to join a group. buildParams sends the applying user id under
 * ParamKeys.cardId, the group id as groupid and the remark under ParamKeys.remark. parseBody
 * returns null, so callers get no parsed result.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyGroupTask extends JsonRequestTask {

	private String applyUserId;
	private String groupId;
	private String applyRemark;

	public ApplyGroupTask(String applyUserId, String groupId,
			String applyRemark) {
		this.applyUserId = applyUserId;
		this.groupId = groupId;
		this.applyRemark = applyRemark;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.cardId, applyUserId);
		params.put("groupid", groupId);
		params.put(ParamKeys.remark, applyRemark);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.joinToGroup;
	}
}
