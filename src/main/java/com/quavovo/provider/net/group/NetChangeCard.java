/*
 * Switches the card used in a group by sending the group ID and the new card ID, and returns null
 * because no reply data is read.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetChangeCard extends DataProviderNet {

	private String sGroupId;
	private String sCardId;

	public NetChangeCard(String groupid, String cardid) {
		sGroupId = groupid;
		sCardId = cardid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Both keys are literal strings, not EMJsonKeys constants, and "newcardid" carries the
		// sCardId field.
		mJobj.put("groupid", sGroupId);
		mJobj.put("newcardid", sCardId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CHANGE_CARD;
	}

}
