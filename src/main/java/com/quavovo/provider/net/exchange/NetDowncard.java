/*
 * Downloads one card. It sends id, flag, type, class and extra info from a DowncardParam, then
 * packs the reply's card data, card type, signature count and hasex flag into an OutDowncard.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.DowncardParam;
import com.quavovo.entity.OutDowncard;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDowncard extends DataProviderNet {

	DowncardParam inDowncard;

	public NetDowncard(DowncardParam downcard) {
		inDowncard = downcard;
	}

	@Override
	public String getAction() {
		return EMServerAction.DOWNCARD;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// JSONObject.put returns the same object, which lets the five keys be chained onto mJobj.
		mJobj.put(EMJsonKeys.CARDID, inDowncard.getsCardid())
				.put(EMJsonKeys.FLAG, inDowncard.getiFlag())
				.put(EMJsonKeys.TYPE, inDowncard.getiType())
				.put(EMJsonKeys.CARDCLASS, inDowncard.getiClass())
				.put(EMJsonKeys.ADDTIONINFO, inDowncard.getsAddtioninfo());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		OutDowncard outDowncard = new OutDowncard();
		// Every reply field is optional. Missing ones leave "" or 0 in OutDowncard instead of
		// throwing.
		String sCarddata = jobj.optString(EMJsonKeys.CARDDATA);
		// The reply's type is read from CARDTYPE, not the TYPE key used in the request.
		int iType = jobj.optInt(EMJsonKeys.CARDTYPE);
		int iHasEx = jobj.optInt("hasex");
		int iSign = jobj.optInt(EMJsonKeys.SIGNCOUNT);
		outDowncard.setiCardType(iType);
		outDowncard.setsCardData(sCarddata);
		outDowncard.setiSignCount(iSign);
		outDowncard.setiHasEx(iHasEx);
		return outDowncard;
	}

}
