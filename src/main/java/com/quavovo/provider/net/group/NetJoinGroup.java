/*
 * Asks to join a group with a given card id. Both the card id and the group id are sent, and the
 * reply yields null.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入群组接口
 * 
 */
public class NetJoinGroup extends DataProviderNet {
	/**
	 * Sent under the CARDID key alongside groupid; neither value is checked for null or empty
	 * here.
	 */
	private String cardID;
	private String groupID;

	public NetJoinGroup(String cardID, String groupID) {
		this.cardID = cardID;
		this.groupID = groupID;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardID);
		mJobj.put("groupid", groupID);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.JOIN_TO_GROUP;
	}
}
