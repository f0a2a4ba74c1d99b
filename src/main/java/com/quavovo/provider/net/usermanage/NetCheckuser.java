/*
 * Sends a user name and an image code for the CHECKUSER action to the system URL stored at index
 * 6, and parses no result from the response.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckuser extends DataProviderNet {
	
	String sUserName;									//用户名
	String sImageCode;									//验证码

	public NetCheckuser(String sUserName, String sImageCode){
		this.sUserName	= sUserName;
		this.sImageCode	= sImageCode;
	}

	@Override
	public String getURL() {
		// NetCheckuser, NetEnumBranches and NetGetUserBranch override getURL with this same
		// DBManager entry, so all three requests go to one endpoint.
		return DBManager.getSysURL(6);
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.USERNAME, sUserName).put(EMJsonKeys.IMAGECODE, sImageCode);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CHECKUSER;
	}

}
