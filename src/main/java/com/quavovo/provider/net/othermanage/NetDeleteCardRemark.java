/*
 * Deletes one impression tag, identified by its remark id together with the card it belongs to.
 * The reply body is ignored and parseReturnValue returns null.
 */
package com.quavovo.provider.net.othermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardRemark;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除印象标签
 *
 */
public class NetDeleteCardRemark extends DataProviderNet{
	
	CardRemark cardRemark;

	public NetDeleteCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		return null;
	}

	public void paramToJSON() throws JSONException {
		
		// Only the two ids are read from the CardRemark; its text and types are not sent.
		mJobj.put(EMJsonKeys.REMARKID, cardRemark.getsRemarkid())
		.put(EMJsonKeys.PCARDID, cardRemark.getsPcardid());
	}

	@Override
	public String getAction() {
		return EMServerAction.DELETECARDREMARK;
	}

}
