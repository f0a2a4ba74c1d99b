/*
 * Searches shared cards page by page. paramToJSON always sends the page number from InBrowcard,
 * and adds the parent card id and the LIKE text only when each is non-empty. parseReturnValue maps
 * each SHARES element to a Share holding the card's id, 101 and 102 and its source card's id, 101
 * and 102, then returns the List.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InBrowcard;
import com.quavovo.entity.Share;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSearchshare_o extends DataProviderNet {

	private InBrowcard inBrowcard;

	public NetSearchshare_o(InBrowcard inBrowcard) {
		this.inBrowcard = inBrowcard;
	}

	@Override
	public void paramToJSON() throws JSONException {

		mJobj.put(EMJsonKeys.PAGENO, inBrowcard.iPageno);

		// An empty string means no filter, so the key is left out rather than sent as ""; sLike
		// below is handled the same way.
		if (!inBrowcard.sPcardid.equals("")) {
			mJobj.put(EMJsonKeys.PCARDID, inBrowcard.sPcardid);
		}

		if (!inBrowcard.sLike.equals("")) {
			mJobj.put(EMJsonKeys.LIKE, inBrowcard.sLike);
		}

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {

		List<Share> listShare = new ArrayList<Share>();

		JSONArray quesArray = jobj.getJSONArray(EMJsonKeys.SHARES);

		for (int i = 0; i < quesArray.length(); i++) {

			JSONObject tmpJson = quesArray.getJSONObject(i);

			Share share = new Share();

			share.setsCardid(tmpJson.getString(EMJsonKeys.CARDID));
			share.sets101(tmpJson.getString(EMJsonKeys.S101));
			share.sets102(tmpJson.getString(EMJsonKeys.S102));
			share.setsSrcCardid(tmpJson.getString(EMJsonKeys.SRCCARDID));
			share.setsSrc101(tmpJson.getString(EMJsonKeys.SRC101));
			// SRC102 is the only optional field here and becomes "" when absent; the other five
			// must be present or getString throws.
			share.setsSrc102(tmpJson.optString(EMJsonKeys.SRC102));

			listShare.add(share);

		}

		return listShare;
	}

	@Override
	public String getAction() {
		return EMServerAction.SEARCHSHARE_O;
	}
}
