/*
 * Sends a card's id and its I10, I11 and I12 attributes to the set-attribute action and ignores
 * the reply.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置自定义属性
 * 
 */
public class NetSetCardAttr extends DataProviderNet {

	private CardInfo cardInfo;

	/**
	 * 设置自定义属性
	 * @param cardAttr
	 */
	public NetSetCardAttr(CardInfo cardAttr) {
		this.cardInfo = cardAttr;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Values are read from the CardInfo when the request is built, so changes made to that
		// object after construction are what get sent.
		mJobj.put(EMJsonKeys.CARDID, cardInfo.getsCardid())
			 .put(EMJsonKeys.I10, cardInfo.geti10())
			 .put(EMJsonKeys.I11, cardInfo.geti11())
			 .put(EMJsonKeys.I12, cardInfo.geti12());
	}

	/**
	 * 无返回
	 */
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {	
		return null;
	}
	
	@Override
	public String getAction() {
		return EMServerAction.SETCARDATTR;
	}

}
