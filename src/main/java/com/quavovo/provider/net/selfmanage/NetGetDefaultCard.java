/*
 * Fetches the default card with an empty request and reads its id, alias and auto-reply value;
 * getFormdb returns the default card stored in DBManager instead.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetDefaultCard extends DataProviderNet {

	@Override
	public void paramToJSON() throws JSONException {

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CardInfo cardinfo = new CardInfo();
		
		// The opt getters give an empty string or 0 for a missing key, so a sparse reply still
		// yields a CardInfo.
		cardinfo.setsCardid(jobj.optString(EMJsonKeys.CARDID));
		cardinfo.setsAlias(jobj.optString(EMJsonKeys.ALIAS));
		cardinfo.setiAutoreply(jobj.optInt(EMJsonKeys.AUTOREPLY));
		
		return cardinfo;
	}

	@Override
	public String getAction() {	
		return EMServerAction.GETDEFAULTCARD;
	}
	
	public Object getFormdb() {
		return DBManager.getDefCard();
	}
}
