/*
 * Removes one member from a group. It sends the group id and the member's id under GENERALID, and
 * returns null without reading the reply.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剔除群成员
 * 
 */
public class NetOutGroup extends DataProviderNet {
	/**
	 * Both ids are stored as given and sent with no check here.
	 */
	private String sGroupId;
	private String sGeneralId;

	public NetOutGroup(String groupid, String generalid) {
		sGroupId = groupid;
		sGeneralId = generalid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", sGroupId);
		mJobj.put(EMJsonKeys.GENERALID, sGeneralId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.OUT_GROUP;
	}

}
