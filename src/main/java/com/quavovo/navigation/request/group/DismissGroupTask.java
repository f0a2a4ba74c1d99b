/*
 * Calls ServerCommands.outGroup for one group, sending the group id as groupid and the remark text
 * under ParamKeys.generalId. parseBody returns null, so the task yields no result object.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class DismissGroupTask extends JsonRequestTask {

	private String groupId;
	private String dismissRemark;

	public DismissGroupTask(String groupId, String dismissRemark) {
		this.groupId = groupId;
		this.dismissRemark = dismissRemark;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put(ParamKeys.generalId, dismissRemark);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.outGroup;
	}
}
