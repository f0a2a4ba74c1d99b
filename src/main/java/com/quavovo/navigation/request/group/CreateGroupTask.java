/*
 * Adds a datum to a group through ServerCommands.addFixGroupDatum. The constructor reduces the
 * attachment list to each file's folder value. buildParams sends those as the attaches array with
 * the id, title, remark and resource type. parseBody returns the new datumid.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupTask extends JsonRequestTask {

	private List<String> memberIds = new ArrayList<String>();
	private String groupId;
	private String groupTitle;
	private String groupAttachId;
	private int resType;

	public CreateGroupTask(String groupId, String groupTitle,
			String groupAttachId, int resType, List<AttachmentFile> datas) {
		this.groupId = groupId;
		this.groupTitle = groupTitle;
		this.groupAttachId = groupAttachId;
		this.resType = resType;
		// A null or empty list leaves memberIds empty, so attaches is sent as an empty array
		// rather than left out.
		if (datas != null && datas.size() > 0) {
			for (AttachmentFile file : datas) {
				memberIds.add(file.folder);
			}
		}
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("groupid", groupId);
		params.put("title", groupTitle);
		params.put(ParamKeys.remark, groupAttachId);
		params.put("restype", resType);
		params.put("attaches", new JSONArray(memberIds));
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		// optString returns an empty string, not null, when datumid is missing from the reply.
		return jsonObject.optString("datumid");
	}

	@Override
	public String getPath() {
		return ServerCommands.addFixGroupDatum;
	}
}
