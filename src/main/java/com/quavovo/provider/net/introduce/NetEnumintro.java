/*
 * Lists introductions page by page. paramToJSON writes the filter values and page number from the
 * input entity into the inherited mJobj. parseReturnValue turns the reply's CARDS array into a
 * list of OutEnumintro, one per array element, in array order.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.InEnumintro;
import com.quavovo.entity.OutEnumintro;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumintro extends DataProviderNet {
	private InEnumintro inIntroduce = null;

	public NetEnumintro(InEnumintro inIntroduce) {
		this.inIntroduce = inIntroduce;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMINTRO;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.TYPE, inIntroduce.getiType());
		mJobj.put(EMJsonKeys.STATUS, inIntroduce.getiStatus());
		mJobj.put(EMJsonKeys.FLAG, inIntroduce.getiFlag());
		mJobj.put(EMJsonKeys.PAGENO, inIntroduce.getiPageNo());
		// A start or end time of 0 means the bound is unset, and that key is left out. Each bound
		// is checked on its own, so one may be sent without the other.
		if (inIntroduce.getlStartTime() != 0) {
			mJobj.put(EMJsonKeys.STARTTIME, inIntroduce.getlStartTime());
		}
		if (inIntroduce.getlEndTime() != 0) {
			mJobj.put(EMJsonKeys.ENDTIME, inIntroduce.getlEndTime());
		}

	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<OutEnumintro> outList = new ArrayList<OutEnumintro>();
		// getJSONArray throws JSONException if the reply has no CARDS array. An empty array gives
		// an empty list.
		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.CARDS);
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject jobject = jarray.getJSONObject(i);
			OutEnumintro outIntr = new OutEnumintro();
			// The loop walks the keys the element actually has instead of reading fixed keys.
			// Absent fields therefore keep the entity's defaults, and unknown keys are ignored
			// instead of throwing.
			for (Iterator<String> iterator = jobject.keys(); iterator.hasNext();) {
				String key = iterator.next();
				if (key.equals(EMJsonKeys.INTROID)) {
					outIntr.setsIntroId(jobject.getString(EMJsonKeys.INTROID));
				}
				if (key.equals(EMJsonKeys.INTRCARD0)) {
					// Each nested card must carry CARDID, S101 and S102 as strings. If one is
					// missing, a JSONException is thrown and the whole parse stops.
					JSONObject cardJson = jobject.getJSONObject(EMJsonKeys.INTRCARD0);
					CardInfo cardInfo = new CardInfo();
					cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
					cardInfo.sets101(cardJson.getString(EMJsonKeys.S101));
					cardInfo.sets102(cardJson.getString(EMJsonKeys.S102));
					outIntr.setcIntrcard0(cardInfo);
				}
				if (key.equals(EMJsonKeys.INTRCARD1)) {
					JSONObject cardJson = jobject.getJSONObject(EMJsonKeys.INTRCARD1);
					CardInfo cardInfo = new CardInfo();
					cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
					cardInfo.sets101(cardJson.getString(EMJsonKeys.S101));
					cardInfo.sets102(cardJson.getString(EMJsonKeys.S102));
					outIntr.setcIntrcard1(cardInfo);
				}
				// The REQCARD and INTREDCARD blocks build a CardInfo the same way as the two
				// intro-card blocks above; only the setter on outIntr differs.
				if (key.equals(EMJsonKeys.REQCARD)) {
					JSONObject cardJson = jobject.getJSONObject(EMJsonKeys.REQCARD);
					CardInfo cardInfo = new CardInfo();
					cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
					cardInfo.sets101(cardJson.getString(EMJsonKeys.S101));
					cardInfo.sets102(cardJson.getString(EMJsonKeys.S102));
					outIntr.setcReqcard(cardInfo);
				}
				if (key.equals(EMJsonKeys.INTREDCARD)) {
					JSONObject cardJson = jobject.getJSONObject(EMJsonKeys.INTREDCARD);
					CardInfo cardInfo = new CardInfo();
					cardInfo.setsCardid(cardJson.getString(EMJsonKeys.CARDID));
					cardInfo.sets101(cardJson.getString(EMJsonKeys.S101));
					cardInfo.sets102(cardJson.getString(EMJsonKeys.S102));
					outIntr.setcIntredcard(cardInfo);
				}
				if (key.equals(EMJsonKeys.INTRDATE)) {
					// getLong here and getInt below also accept numeric strings and throw on any
					// other value.
					outIntr.setlIntrdate(jobject.getLong(EMJsonKeys.INTRDATE));
				}
				if (key.equals(EMJsonKeys.NEWCOUNT)) {
					outIntr.setiNewcount(jobject.getInt(EMJsonKeys.NEWCOUNT));
				}

			}
			outList.add(outIntr);
		}
		return outList;
	}

}
