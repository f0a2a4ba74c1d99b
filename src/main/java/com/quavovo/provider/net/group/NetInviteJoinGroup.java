/*
 * Invites a list of ids into a group with an optional remark; the server reply is ignored and null
 * is returned.
 */
package com.quavovo.provider.net.group;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请用户加入群组
 * 
 */
public class NetInviteJoinGroup extends DataProviderNet {
	private List<String> listID;
	private String groupID;
	private String sRemark;

	public NetInviteJoinGroup(List<String> ids, String groupID, String remark) {
		listID = ids;
		this.groupID = groupID;
		sRemark = remark;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The ids are wrapped in a JSONArray in list order, duplicates included.
		mJobj.put(EMJsonKeys.IDS, new JSONArray(listID));
		mJobj.put("groupid", groupID);
		// The remark key is written only when the remark is non-null and non-empty, so a blank
		// remark is left out of the request rather than sent as an empty string.
		if (TextUtils.isEmpty(sRemark) || "".equals(sRemark)) {

		} else {
			mJobj.put(EMJsonKeys.REMARK, sRemark);
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.INVITE_JOIN_GROUP;
	}
}
