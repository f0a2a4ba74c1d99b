/*
 * Fetches one page of the card folder for a given page number and source. It returns a CommonList
 * with the server total and the page's CardInfo entries.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 枚举名片夹
 */
public class NetEnumcard_n_o extends DataProviderNet {

	/**
	 * Both stay 0 unless the constructor supplies other values.
	 */
	private int iPageno = 0;
	private int iSource = 0;

	public NetEnumcard_n_o(int pageno, int source) {
		iPageno = pageno;
		iSource = source;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Page number and source are the only request fields; page size is not sent.
		mJobj.put(EMJsonKeys.PAGENO, iPageno);
		mJobj.put(EMJsonKeys.SOURCE, iSource);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CommonList common = new CommonList();
		// TCOUNT is required and is read before the cards, so a reply without it fails at once.
		common.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		ArrayList<CardInfo> listCards = new ArrayList<CardInfo>();
		JSONArray jaArray = jobj.getJSONArray(EMJsonKeys.CARDS);

		for (int i = 0; i < jaArray.length(); i++) {
			JSONObject cardJson = jaArray.getJSONObject(i);
			CardInfo cardAttr = new CardInfo();
			cardAttr.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
			cardAttr.setsPeercarid(cardJson.getString(EMJsonKeys.CARDID));
			// Every field in this loop uses a strict getter. One card missing I10, REMARK or
			// SENDTIME throws, and no list is returned.
			cardAttr.seti10(cardJson.getInt(EMJsonKeys.I10));
			cardAttr.seti11(cardJson.getInt(EMJsonKeys.I11));
			cardAttr.seti12(cardJson.getInt(EMJsonKeys.I12));
			cardAttr.sets101(cardJson.getString(EMJsonKeys.S101));
			cardAttr.sets102(cardJson.getString(EMJsonKeys.S102));
			cardAttr.setsRemark(cardJson.getString(EMJsonKeys.REMARK));
			// The card's SOURCE from the reply is stored as iExSource.
			cardAttr.setiExSource(cardJson.getInt(EMJsonKeys.SOURCE));
			cardAttr.setlSendtime(cardJson.getLong(EMJsonKeys.SENDTIME));
			listCards.add(cardAttr);

		}

		// The list is set only after all cards parse successfully.
		common.setList(listCards);
		return common;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMCARD_N_O;
	}

}
