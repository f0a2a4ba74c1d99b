/*
 * Asks the server to delete one card by its id; the request carries only the id given to the
 * constructor, and the reply is ignored.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除名片
 * 
 */
public class NetDeleteCard_s extends DataProviderNet {

	/**
	 * 名片id
	 */
	private String cardid;

	/**
	 * 删除名片
	 * 
	 * @param cardid
	 */
	public NetDeleteCard_s(String cardid) {
		super();
		this.cardid = cardid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardid);
	}

	/**
	 * 无返回值
	 */
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Always null, since nothing in the reply is read.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARD_S;
	}

}
