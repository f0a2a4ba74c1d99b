/*
 * Lists the members of a department or group in one fixed page: buildParams chooses between
 * department id and timestamp, adds the group when one is given, and parseBody turns the "members"
 * array into parsed entries.
 */
package com.quavovo.network.organize;

import android.text.TextUtils;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListRequest extends JsonRequestTask {
	private String departId;
	private String groupId;
	private String timestamp;

	public MemberListRequest(String departId, String groupId, String timestamp) {
		this.departId = departId;
		this.groupId = groupId;
		this.timestamp = timestamp;
	}

	@Override
	public void buildParams() throws JSONException {
		// TextUtils.isEmpty treats null and "" alike; a non-empty timestamp replaces departid, so
		// departId is then not sent. For example ("d1", null, "") sends departid d1 with pageNo 0
		// and countPerPage 1000.
		if (TextUtils.isEmpty(timestamp)) {
			params.put("departid", departId);
		} else {
			params.put("timestamp", timestamp);
		}
		if (!TextUtils.isEmpty(groupId)) {
			params.put("groupid", groupId);
		}
		// The page is always the first one, with 1000 entries per page; callers cannot set other
		// paging values.
		params.put(ParamKeys.pageNo, 0).put(ParamKeys.countPerPage, 1000);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<Object> departments = new ArrayList<Object>();
		JSONArray departArray = object.getJSONArray("members");
		for (int i = 0; i < departArray.length(); i++) {
			Object department = ModelParser.parseDepartment(departArray.getJSONObject(i));
			departments.add(department);
		}
		return departments;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumDepartMember;
	}

}
