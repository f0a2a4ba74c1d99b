/*
 * Sets the default card, its auto-reply value, or both, sending each field only when it is given.
 */
package com.quavovo.provider.net.selfmanage;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置默认名片
 * 
 */
public class NetSetDefaultCard extends DataProviderNet {

	/**
	 * 可选
	 * 名片id
	 */
	private String sCardid = "";

	/**
	 * 可选
	 * 自动回复
	 */
	private int iAutoreply = -1;


	@Override
	public void paramToJSON() throws JSONException {
		// An empty or null id and an auto-reply of -1 mark a field as absent: ("", 1) sends only
		// the auto-reply, ("a", -1) sends only the id, and ("", -1) sends an empty object.
		if(!TextUtils.isEmpty(sCardid)){
			mJobj.put(EMJsonKeys.CARDID, sCardid);
		}
		if(iAutoreply != -1){
			mJobj.put(EMJsonKeys.AUTOREPLY, iAutoreply);
		}
	}

	/**
	 * 无返回
	 */
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {	
		return null;
	}
	
	/**可选
	 * 设置默认名片
	 * 
	 * @param cardid
	 * @param autoreply
	 */
	public NetSetDefaultCard(String cardid, int autoreply) {
		this.sCardid = cardid;
		this.iAutoreply = autoreply;
	}

	@Override
	public String getAction() {
		return EMServerAction.SETDEFAULTCARD;
	}

}
