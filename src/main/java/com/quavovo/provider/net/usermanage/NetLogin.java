/*
 * Logs in to the branch URL held by QuavovoApplication.serverBranch. It sends the aid, the
 * password and a version string, and returns a User built from the response's id, type, name,
 * number and tries.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.User;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetLogin extends DataProviderNet {

	private String aid;
	private String pw;
	private User outUser;	//返回信息中解析出的用户

	public NetLogin(String aid, String pw) {
		super();
		this.aid = aid;
		this.pw = pw;
		// The application-wide session ID is cleared as soon as a NetLogin is constructed, even if
		// the request is never run.
		QuavovoApplication.setSessionID("");
	}

	@Override
	public String getURL() {
		// QuavovoApplication.serverBranch must be set before this request runs.
		return QuavovoApplication.serverBranch.getURL();
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The suffix .3 is appended to the app's version name, so a version name of 2.1 is sent as
		// 2.1.3.
		mJobj.put(EMJsonKeys.AID, aid)
			.put(EMJsonKeys.PASSWORD, pw)
			.put(EMJsonKeys.VERSION, QuavovoApplication.getVersonName() + ".3");
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		outUser = new User();
		// The opt getters never throw: a missing string field becomes an empty string and a
		// missing int field becomes 0.
		outUser.setsUserId(jobj.optString(EMJsonKeys.USERID));
		outUser.setiUsertype(jobj.optInt(EMJsonKeys.USERTYPE));
		outUser.setsName(jobj.optString(EMJsonKeys.NAME));
		outUser.setiUserno(jobj.optInt(EMJsonKeys.USERNO));
		outUser.setiTries(jobj.optInt(EMJsonKeys.TRIES));
		return outUser;
	}

	@Override
	public String getAction() {
		return EMServerAction.LOGIN;
	}

}
