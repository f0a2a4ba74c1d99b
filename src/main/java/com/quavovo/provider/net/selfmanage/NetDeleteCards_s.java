/*
 * Asks the server to delete several cards in one request by sending their ids as a JSON array.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除多张名片
 * 
 */
public class NetDeleteCards_s extends DataProviderNet {

	/**
	 * 名片列表
	 */
	private List<CardInfo> list;

	/**
	 * 删除名片
	 * 
	 * @param list
	 */
	public NetDeleteCards_s(List<CardInfo> list) {
		super();
		this.list = list;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Ids are taken in list order, duplicates included; an empty list sends an empty array,
		// and the list must be non-null because size() is called on it.
		List<String> cardids = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			CardInfo cardInfo = list.get(i);
			cardids.add(cardInfo.getsCardid());
		}

		JSONArray jsonCardids = new JSONArray(cardids);

		mJobj.put(EMJsonKeys.CARDIDS, jsonCardids);
	}

	/**
	 * 无返回值
	 */
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Always null, since the reply carries nothing that is read.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARDS_S;
	}

}
