/*
 * Fetches a group's contacts for a company and returns them as a one-level tree. The root TreeNode
 * is labelled with the company id, and its children are the members parsed by
 * ModelParser.parseMember, in reply order.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.model.TreeNode;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupContactsTask extends JsonRequestTask {

	private String groupId;
	private String companyId;

	public GetGroupContactsTask(String groupId, String companyId) {
		this.groupId = groupId;
		this.companyId = companyId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put("companyid", companyId);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) throws JSONException {
		TreeNode companyNode = new TreeNode();
		companyNode.label = companyId;
		// getJSONArray throws JSONException if contacts is missing. An empty array returns the
		// root node with no children added.
		JSONArray departInfos = jsonObject.getJSONArray("contacts");
		int departCount = departInfos.length();
		for (int n = 0; n < departCount; n++) {
			companyNode.children.add(ModelParser.parseMember(departInfos.getJSONObject(n)));
		}
		return companyNode;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumGroupContact;
	}
}
