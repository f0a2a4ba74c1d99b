/*
 * Pages through the send log. It sends a time window and paging values from a Request, then
 * returns a CommonList holding the server's total count and the page of SendLog entries.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Request;
import com.quavovo.model.SendLog;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumSendLog extends DataProviderNet {
	private Request inEnumSendLog;

	public NetEnumSendLog(Request inEnumSendLog) {
		super();
		this.inEnumSendLog = inEnumSendLog;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Start and end time, page size and page number all come from the Request getters,
		// unchecked.
		mJobj.put(EMJsonKeys.STARTTIME, inEnumSendLog.getlStarttime())
				.put(EMJsonKeys.ENDTIME, inEnumSendLog.getlEndtime())
				.put(EMJsonKeys.COUNTPERPAGE, inEnumSendLog.getiCountperpage())
				.put(EMJsonKeys.PAGENO, inEnumSendLog.getiPageno());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		CommonList commonList = new CommonList();
		// getInt makes TCOUNT mandatory; a reply without it throws before any entry is parsed.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		// SENDS is mandatory too. An empty array gives a list of zero logs, while the total count
		// still comes from TCOUNT.
		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.SENDS);
		ArrayList<SendLog> listLogs = new ArrayList<SendLog>();
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject logJson = jarray.getJSONObject(i);
			SendLog log = new SendLog();
			// Per-entry fields use opt getters, so a missing alias or send time becomes "" or 0
			// rather than failing the page.
			log.sAlias = logJson.optString(EMJsonKeys.ALIAS);
			log.lSendtime = logJson.optLong(EMJsonKeys.SENDTIME);
			log.iType = logJson.optInt(EMJsonKeys.TYPE);
			log.sAccepinfo = logJson.optString(EMJsonKeys.ACCEPINFO);
			log.sCardid = logJson.optString(EMJsonKeys.CARDID);
			log.s101 = logJson.optString(EMJsonKeys.S101);
			log.s102 = logJson.optString(EMJsonKeys.S102);
			log.sA101 = logJson.optString(EMJsonKeys.A101);
			log.sA102 = logJson.optString(EMJsonKeys.A102);
			listLogs.add(log);
		}
		// The page list is attached only after every entry has parsed.
		commonList.setList(listLogs);
		return commonList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMSENDLOG;
	}

}
