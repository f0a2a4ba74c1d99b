/*
 * Sends a card id and its new alias to the set-alias action; the reply is not read.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置名片别名
 * 
 */
public class NetSetCardAlias extends DataProviderNet {

	/**
	 * 名片id
	 */
	private String sCardid = "";

	/**
	 * 名片别名
	 */
	private String sAlias = "";	

	/**
	 * 无返回
	 */
	private int iReturncode = 0;	

	@Override
	public void paramToJSON() throws JSONException {
		// Android's JSONObject.put removes the key when given a null value, so a null id or alias
		// passed to the constructor is left out of the request rather than sent as null.
		mJobj.put(EMJsonKeys.CARDID, sCardid)
			 .put(EMJsonKeys.ALIAS, sAlias);
	}

	/**
	 * 无返回
	 */
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {	
		return null;
	}
	
	/**
	 * 设置名片别名
	 * 
	 * @param cardid
	 * @param alias
	 */
	public NetSetCardAlias(String cardid, String alias) {
		this.sCardid = cardid;
		this.sAlias = alias;
	}

	@Override
	public String getAction() {
		return EMServerAction.SETCARDALIAS;
	}

}
