/*
 * Answers a group invitation by sending the card ID, the invitation's auth ID and a flag, and
 * returns null because the reply holds nothing to parse.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/** 处理邀请加群通知 */
public class NetAgreeInviteGroup extends DataProviderNet {

	private String cardID;
	private String authID;
	private int flag;

	public NetAgreeInviteGroup(String cardID, String authid, int flag) {
		this.cardID = cardID;
		this.authID = authid;
		this.flag = flag;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The card ID uses an EMJsonKeys constant while the auth ID uses the literal "authid". The
		// flag int is passed as given, with no range check here.
		mJobj.put(EMJsonKeys.CARDID, cardID);
		mJobj.put("authid", authID);
		mJobj.put(EMJsonKeys.FLAG, flag);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.AGREE_INVITRE_GROUP;
	}

}
