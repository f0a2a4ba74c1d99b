/*
 * Deletes a batch of chats by id. paramToJSON sends the ids as one JSON array in the list's order,
 * and the reply body is not read.
 */
package com.quavovo.provider.net.msg;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮信详情删除
 */
public class NetDeletechats extends DataProviderNet {
	
	private ArrayList<String> listId;
	
	private String action = "";
	
	public NetDeletechats(ArrayList<String> listId) {
		this.listId = listId;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		// The reply carries nothing used here, so success is returned as null.
		return null;
	}

	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CHATIDS, new JSONArray(listId));

	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECHATS;
	}

}
