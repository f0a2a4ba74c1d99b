/*
 * Sends an UPLOADCARD_C request with card data, alias, source and type, and returns the card id
 * found in the reply.
 */
package com.quavovo.provider.net.existmanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUploadcard_c extends DataProviderNet{

	private CardInfo cardInfo;
	
	public NetUploadcard_c(CardInfo cardInfo){
		this.cardInfo = cardInfo;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// No card id is sent; the only id available to the caller is the one read back from the
		// reply.
		mJobj.put(EMJsonKeys.CARDDATA, cardInfo.getsCarddata())
			.put(EMJsonKeys.ALIAS, cardInfo.getsAlias())
			.put(EMJsonKeys.SOURCE, cardInfo.getiSource())
			.put(EMJsonKeys.TYPE, cardInfo.getiType());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// A reply without a card id makes getString throw JSONException.
		return jobj.getString(EMJsonKeys.CARDID);
	}

	@Override
	public String getAction() {
		return EMServerAction.UPLOADCARD_C;
	}
	

}
