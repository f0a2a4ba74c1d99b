/*
 * Uploads a new card's data, alias and type, without an id, and returns the card id string from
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
 * 上传名片
 * 
 */
public class NetUploadCard_s extends DataProviderNet {

	CardInfo cardInfo;

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDDATA, cardInfo.getsCarddata())
				.put(EMJsonKeys.ALIAS, cardInfo.getsAlias())
				.put(EMJsonKeys.TYPE, cardInfo.getiType());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// The CardInfo passed in is not updated, so callers must store the returned id themselves;
		// getString throws JSONException if the reply lacks it.
		return jobj.getString(EMJsonKeys.CARDID);
	}

	/**
	 * 名片上传
	 * @param cardInfo
	 */
	public NetUploadCard_s(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	@Override
	public String getAction() {
		return EMServerAction.UPLOADCARD_S;
	}

}
