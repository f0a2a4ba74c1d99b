/*
 * Sends card data with a flag to the format action and returns the card data string that the
 * server sends back.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化名片
 * 
 */
public class NetFormatCard extends DataProviderNet {

	String cardData;
	int flag;

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDDATA, cardData)
			 .put(EMJsonKeys.FLAG, flag);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException when the reply lacks the card data key, rather than
		// returning an empty string.
		return jobj.getString(EMJsonKeys.CARDDATA);
	}

	/**
	 * 格式化名片
	 * @param cardData
	 * @param flag
	 */
	public NetFormatCard(String cardData, int flag) {
		this.cardData = cardData;
		this.flag = flag;
	}

	@Override
	public String getAction() {
		return EMServerAction.FORMATCARD;
	}

}
