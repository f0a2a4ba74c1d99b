/*
 * Asks the server to create a folder with the given name and returns the id the server assigns.
 */
package com.quavovo.provider.net.fold;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :创建分组<br>
 */
public class NetCreatefold extends DataProviderNet {

	private String foldname;
	private String foldId=null;
	
	public NetCreatefold(String foldname) {
		this.foldname=foldname;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException if the reply has no folder id; the id is also kept in
		// foldId on this instance.
		foldId=jobj.getString(EMJsonKeys.FOLDID);
		return foldId;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.FOLDNAME, foldname);
	}

	@Override
	public String getAction() {
		return EMServerAction.CREATEFOLD;
	}

}
