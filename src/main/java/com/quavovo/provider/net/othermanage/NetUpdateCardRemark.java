/*
 * Edits an existing impression tag. paramToJSON sends the remark id and card id that locate the
 * tag, along with its new text and content type. parseReturnValue returns null, so the caller gets
 * no server data back and its CardRemark is left unchanged.
 */
package com.quavovo.provider.net.othermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardRemark;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑印象标签
 *
 */
public class NetUpdateCardRemark extends DataProviderNet{
	
	CardRemark cardRemark;

	public NetUpdateCardRemark(CardRemark cardRemark) {
		this.cardRemark = cardRemark;
	}

	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		return null;
	}

	public void paramToJSON() throws JSONException {

		mJobj.put(EMJsonKeys.REMARKID, cardRemark.getsRemarkid())
		.put(EMJsonKeys.PCARDID, cardRemark.getsPcardid())
		.put(EMJsonKeys.REMARK, cardRemark.getsRemark())
		.put(EMJsonKeys.CONTENTTYPE, cardRemark.getiContenttype());
		
	}

	@Override
	public String getAction() {
		return EMServerAction.UPDATECARDREMARK;
	}

}
