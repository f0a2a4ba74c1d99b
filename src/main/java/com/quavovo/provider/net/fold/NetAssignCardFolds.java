/*
 * Sends one folder id plus a JSON array of card ids, read from the given CardInfo list, to assign
 * those cards to that folder; the reply body is not parsed.
 */
package com.quavovo.provider.net.fold;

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
 * Description :为多张名片分配分组<br>
 */
public class NetAssignCardFolds extends DataProviderNet {

	private List<CardInfo> listCardInfo;
	private String foldid;
	
	public NetAssignCardFolds(List<CardInfo> listCardInfo,String foldid) {
		this.listCardInfo=listCardInfo;
		this.foldid=foldid;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.FOLDID,foldid);
		List<String> list= new ArrayList<String>();
		// Ids keep the list order; an empty list sends an empty array, and a null list throws
		// NullPointerException.
		for(int i=0;i<listCardInfo.size();i++){
			list.add(listCardInfo.get(i).getsCardid());
		}
		mJobj.put(EMJsonKeys.CARDIDS, new JSONArray(list));
	}

	@Override
	public String getAction() {
		return EMServerAction.ASSIGNCARDFOLDS;
	}

}
