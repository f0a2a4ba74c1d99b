/*
 * Sends an aid and a password to the system URL at index 6 and builds a ServerBranch from the
 * response's branch code and URL.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ServerBranch;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取用户所在分支机构
 * 
 *
 */
public class NetGetUserBranch extends DataProviderNet	{

	/***以此确认用户所在机构*/
	String aid;
	/***以此确认用户所在机构*/
	String pw;
	
	public NetGetUserBranch(String aid, String pw) {
        this.aid = aid;
        this.pw = pw;
	}

	@Override
	public String getURL() {
		// This uses the same DBManager entry as NetCheckuser and NetEnumBranches, not a
		// branch-specific address.
		return DBManager.getSysURL(6);
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.AID, aid);
		mJobj.put(EMJsonKeys.PASSWORD, pw);		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		ServerBranch serverBranch = new ServerBranch();
		// Both branchcode and the URL key are required; getInt and getString throw JSONException
		// when either is missing or has the wrong type.
		serverBranch.setiBranchCode(jobj.getInt("branchcode"));
		serverBranch.setURL(jobj.getString(EMJsonKeys.URL));
		return serverBranch;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETUSERBRANCH;
	}

}
