/*
 * Requests deletion of the folder with the given id, sending only that id and returning null
 * without reading the reply.
 */
package com.quavovo.provider.net.fold;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :删除分组<br>
 */
public class NetDeleteFold extends DataProviderNet {

	private String foldid;
	
	public NetDeleteFold(String foldid) {
		this.foldid=foldid;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// With a null id, put removes the key, so no folder id is sent.
		mJobj.put(EMJsonKeys.FOLDID, foldid);
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETEFOLD;
	}
}
