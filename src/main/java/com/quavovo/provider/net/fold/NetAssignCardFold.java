/*
 * Puts one card into one folder: paramToJSON writes the folder id and card id into the inherited
 * mJobj, and parseReturnValue returns null without reading the reply.
 */
package com.quavovo.provider.net.fold;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :为一张名片分配分组<br>
 */
public class NetAssignCardFold extends DataProviderNet {

	private String cardid;
	private String foldid;
	public NetAssignCardFold(String cardid,String foldid) {
		this.cardid=cardid;
		this.foldid=foldid;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// A null id makes org.json's put drop that key instead of sending it.
		mJobj.put(EMJsonKeys.FOLDID, foldid).put(EMJsonKeys.CARDID,cardid);
	}

	@Override
	public String getAction() {
		return EMServerAction.ASSIGNCARDFOLD;
	}

}
