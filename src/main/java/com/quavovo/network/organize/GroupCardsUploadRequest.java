/*
 * Adds members to a company group: buildParams turns each member of the given OrgRelation into an
 * object holding its id and type, then sends that array with the company and group ids under the
 * add-member command; nothing is read back.
 */
package com.quavovo.network.organize;

import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;
import com.quavovo.model.OrgRelation;
import com.quavovo.navigation.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCardsUploadRequest extends JsonRequestTask {
	private OrgRelation group;

	public GroupCardsUploadRequest(OrgRelation group) {
		this.group = group;
	}

	@Override
	public void buildParams() throws JSONException {
		JSONArray array = new JSONArray();
		// A null or empty member list still sends ids, as an empty array; zero members gives ids
		// [].
		if (group.members != null && group.members.size() > 0) {
			int size = group.members.size();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(ParamKeys.generalId, group.members.get(i).id);
				jsonObject.put(ParamKeys.type, group.members.get(i).type);
				array.put(jsonObject);
			}
		}
		params.put("companyid", group.companyId);
		params.put("groupid", group.groupId);
		params.put(ParamKeys.ids, array);
	}

	@Override
	public Object parseBody(JSONObject object) {
		return null;
	}

	@Override
	public String getPath() {
		return ServerCommands.addGroupMember;
	}
}
