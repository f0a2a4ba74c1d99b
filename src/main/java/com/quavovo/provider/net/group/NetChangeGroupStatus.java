/*
 * Sets the status of one group by sending its ID and an integer status. parseReturnValue returns
 * null, so callers get no data back.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetChangeGroupStatus extends DataProviderNet {

	private String groupID;
	private int iStatus;

	public NetChangeGroupStatus(String groupID, int status) {
		this.groupID = groupID;
		this.iStatus = status;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", groupID);
		// The status int goes out unchecked, so any value, including zero or a negative number, is
		// written as is.
		mJobj.put(EMJsonKeys.STATUS, iStatus);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CHANGE_GROUP_STATUS;
	}

}
