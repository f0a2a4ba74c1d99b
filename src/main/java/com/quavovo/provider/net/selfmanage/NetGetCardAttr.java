/*
 * Fetches a card's I10, I11 and I12 attributes by card id and returns them in a new CardInfo.
 */
package com.quavovo.provider.net.selfmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自定义属性
 * 
 */
public class NetGetCardAttr extends DataProviderNet {

	private String cardId;

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, cardId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		// Only these three attributes are set, and the rest of the CardInfo keeps its defaults;
		// getInt throws JSONException if any of the three is missing or not a number.
		CardInfo card = new CardInfo();
		card.seti10(jobj.getInt(EMJsonKeys.I10));
		card.seti11(jobj.getInt(EMJsonKeys.I11));
		card.seti12(jobj.getInt(EMJsonKeys.I12));

		return card;
	}


	/**
	 * 获取自定义属性
	 * @param cardId
	 */
	public NetGetCardAttr(String cardId) {
		this.cardId = cardId;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETCARDATTR;
	}

}
