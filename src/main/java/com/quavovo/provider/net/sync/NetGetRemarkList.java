/*
 * Requests one page of remarks for a single card. While parsing, it saves each remark locally and
 * then records the response's current time as that card's remark last-update time. One SyncRequest
 * drives both sides: its card id, time range and paging go out in paramToJSON, and its card id
 * keys the final database update.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.SyncRequest;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取名片备注列表
 */
public class NetGetRemarkList extends DataProviderNet {

	private SyncRequest remarkRequest;
	
	public NetGetRemarkList(SyncRequest remarkRequest){
		this.remarkRequest = remarkRequest;
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException{
		CommonList commonList = new CommonList();
		
		commonList.setiTcount(jobj.optInt(EMJsonKeys.TCOUNT));
		commonList.setlCurrenttime(jobj.optLong(EMJsonKeys.CURRENTTIME));
		
		ArrayList<CardRemark> listRemarks = new ArrayList<CardRemark>();
		// REMARKS is optional. When it is missing the loop never runs and an empty list is
		// returned, yet the last-update time below is still written.
		JSONArray itemArray = jobj.optJSONArray(EMJsonKeys.REMARKS);
	
		for (int i = 0; itemArray != null && i < itemArray.length() ; i ++){
			JSONObject tmpJobj = itemArray.getJSONObject(i);
			
			CardRemark remark = new CardRemark();
			remark.setsRemark(tmpJobj.optString(EMJsonKeys.REMARK));
			remark.setiContenttype(tmpJobj.optInt(EMJsonKeys.CONTENTTYPE));
			remark.setiRemarktype(tmpJobj.optInt(EMJsonKeys.REMARKTYPE));
			remark.setlRemarktime(tmpJobj.optLong(EMJsonKeys.INPUTTIME));
			remark.setlLasttime(tmpJobj.optLong(EMJsonKeys.LASTTIME));
			remark.setsAddition(tmpJobj.optString(EMJsonKeys.ADDITION));
			remark.setsContent(tmpJobj.optString(EMJsonKeys.CONTENT));
			remark.setsGeneralid(tmpJobj.optString(EMJsonKeys.GENERALID));
			remark.setsRemarkid(tmpJobj.optString(EMJsonKeys.ID));
			// Each remark is inserted inside the loop. If getJSONObject throws part way, the
			// earlier remarks stay written and the last-update time is not updated.
			remark.setiLocalStatus(0);
			listRemarks.add(remark);
			
			QuavovoApplication.getDBHelperUser().insertCardTrace(remark);
		}
		
		commonList.setList(listRemarks);
		// If CURRENTTIME is absent, optLong yields 0, and 0 is stored as the card's last time.
		QuavovoApplication.getDBHelperUser().updateCardRemarkLastTime(remarkRequest.getsCardid(), commonList.getlCurrenttime());
		
		return commonList;
	}
	
	@Override
	public void paramToJSON() throws JSONException{
		mJobj.put(EMJsonKeys.CARDID, remarkRequest.getsCardid());
		
		// A start time of -1 is rewritten to 0 on the shared request object itself, so the caller
		// also sees 0 afterwards.
		if (remarkRequest.getlStarttime() == -1){
			remarkRequest.setlStarttime(0);
		}
		
		mJobj.put(EMJsonKeys.STARTTIME, remarkRequest.getlStarttime());
		mJobj.put(EMJsonKeys.ENDTIME, remarkRequest.getlEndtime());
		mJobj.put(EMJsonKeys.PAGENO, remarkRequest.getiPageno());
		mJobj.put(EMJsonKeys.COUNTPERPAGE, remarkRequest.getiCountperpage());
	}
	
	@Override
	public String getAction() {
		return EMServerAction.GETREMARKLIST;
	}

}
