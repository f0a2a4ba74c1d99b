/*
 * Changes one member's status inside a group: the group ID, the member's general ID and the new
 * status are written to mJobj, and the reply is not parsed.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetChangeMemStatus extends DataProviderNet {

	private String sGroupId;
	private String sGeneralId;
	private int iStatus;

	public NetChangeMemStatus(String groupid, String generalid, int status) {
		sGroupId = groupid;
		sGeneralId = generalid;
		iStatus = status;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// All three values come straight from the constructor, and none of them is checked here
		// for null or range.
		mJobj.put("groupid", sGroupId);
		mJobj.put(EMJsonKeys.GENERALID, sGeneralId);
		mJobj.put(EMJsonKeys.STATUS, iStatus);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CHANGE_MEM_STATUS;
	}

}
