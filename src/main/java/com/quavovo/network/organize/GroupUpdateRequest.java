/*
 * Sends a group's members, name, remark, logo and company id under the create-company-group
 * command and returns the response parsed as a brief group.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.model.OrgRelation;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupUpdateRequest extends JsonRequestTask {
	private OrgRelation group;

	public GroupUpdateRequest(OrgRelation group) {
		this.group = group;
	}

	@Override
	public void buildParams() throws JSONException {
		JSONArray array = new JSONArray();
		// Each member is sent as an object holding its generalId and type, in list order, and a
		// null or empty list sends an empty array.
		if (group.members != null && group.members.size() > 0) {
			int size = group.members.size();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(ParamKeys.generalId, group.members.get(i).id);
				jsonObject.put(ParamKeys.type, group.members.get(i).type);
				array.put(jsonObject);
			}
		}
		params.put(ParamKeys.ids, array);
		params.put("groupname", group.groupName);
		params.put("groupremark", group.groupRemark);
		params.put("grouplogo", group.groupLogo);
		params.put("companyid", group.companyId);
	}

	@Override
	public Object parseBody(JSONObject object) {
		// The whole response object is parsed as the group, not a nested field.
		return ModelParser.parseGroupBrief(object);
	}

	@Override
	public String getPath() {
		return ServerCommands.createCompanyGroup;
	}
}
