/*
 * Deletes several impression tags from one card in a single request. paramToJSON sends the remark
 * ids as a JSON array in list order, along with the card id, and the reply is ignored.
 */
package com.quavovo.provider.net.othermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量删除印象标签
 *
 */
public class NetDeleteCardRemarks extends DataProviderNet{
	
	/**
	 * The empty list is replaced by the constructor's argument, so the list actually sent is the
	 * one the caller passed.
	 */
	List<String> remarkIds = new ArrayList<String>();
	
	/**
	 * 被印象标签的名片id
	 */
	String pCardId;

	
	/**
	 * An empty id list still produces a request, with an empty array.
	 */
	public NetDeleteCardRemarks(List<String> remarkIds, String paid) {
		this.remarkIds = remarkIds;
		this.pCardId = paid;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		return null;
	}

	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.REMARKIDS, new JSONArray(remarkIds)).put(EMJsonKeys.PCARDID, pCardId);
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARDREMARKS;
	}

}
