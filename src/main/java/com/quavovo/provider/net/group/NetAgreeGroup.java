/*
 * Answers one join-group application, identified by its auth ID, and passes the flag through
 * unchanged. The reply carries no data, so the result is null.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/** 处理加群申请通知 */
public class NetAgreeGroup extends DataProviderNet {
	
	private String authID;
	private int flag;

	public NetAgreeGroup(String authid,int flag) {
		authID = authid;
		this.flag = flag;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The auth ID is written under the literal key "authid", the same spelling that
		// NetAgreeInviteGroup and NetEnumApplyGroup use.
		mJobj.put("authid", authID);
		mJobj.put(EMJsonKeys.FLAG, flag);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.AGREE_GROUP;
	}

}
