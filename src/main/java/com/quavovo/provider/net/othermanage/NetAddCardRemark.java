/*
 * Adds an impression tag to a card and completes the same CardRemark with the fields the server
 * returns. paramToJSON sends the target card id, text, remark type and content type.
 * parseReturnValue then fills in the server results.
 */
package com.quavovo.provider.net.othermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardRemark;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加印象标签
 *
 */
public class NetAddCardRemark extends DataProviderNet{
	
	CardRemark cardRemark;

	public NetAddCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.PCARDID, cardRemark.getsPcardid())
		.put(EMJsonKeys.REMARK, cardRemark.getsRemark())
		.put(EMJsonKeys.REMARKTYPE, cardRemark.getiRemarktype())
		.put(EMJsonKeys.CONTENTTYPE, cardRemark.getiContenttype());
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDCARDREMARK;
	}

	/**
	 * The caller's CardRemark is changed in place and returned, so any other reference to it sees
	 * the new id and times.
	 */
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		cardRemark.setsRemarkid(jobj.getString(EMJsonKeys.REMARKID));
		cardRemark.setlLasttime(jobj.getLong(EMJsonKeys.LASTTIME));
		// Both the last time and the remark time are taken from the single LASTTIME value in the
		// reply.
		cardRemark.setlRemarktime(jobj.getLong(EMJsonKeys.LASTTIME));
		cardRemark.setiLocalStatus(0);
		return cardRemark;
	}

}
