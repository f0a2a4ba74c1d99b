/*
 * Requests one page of deleted records for a refresh class and time window and returns them as a
 * SyncResponse. paramToJSON sends the refresh class alongside the start and end times, page number
 * and page size; parseReturnValue reads the total count, server time and the ids array.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.SyncResponse;
import com.quavovo.entity.SyncResponse.SyncNeedItem;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetGetDeleteList extends DataProviderNet {
	
	private SyncRequest in;
	
	public NetGetDeleteList(SyncRequest in){
		this.in = in;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		SyncResponse out = new SyncResponse();
		out.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		out.setlCurrenttime(jobj.getLong(EMJsonKeys.CURRENTTIME));
		
		ArrayList<SyncNeedItem> listItems = new ArrayList<SyncNeedItem>();
		// The ids array is required; its absence throws JSONException.
		JSONArray itemArray = jobj.getJSONArray(EMJsonKeys.IDS);
		for(int i = 0; i < itemArray.length(); i++){
			JSONObject tmpJson = itemArray.getJSONObject(i);
			SyncNeedItem item = out.new SyncNeedItem();
			// Only the id is mandatory per entry; the last time, peer card id and peer last time
			// fall back to 0 or an empty string when absent.
			item.sId = tmpJson.getString(EMJsonKeys.ID);
			
			item.lLasttime= tmpJson.optLong(EMJsonKeys.LASTTIME);
			item.sPeercardid= tmpJson.optString(EMJsonKeys.PEERCARDID);
			item.lPeerlasttime= tmpJson.optLong(EMJsonKeys.PEERLASTTIME);
			
			listItems.add(item);
		}
		out.setItemList(listItems);
	
		return out;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.FRESHCLASS, in.getiFreshclass());
		mJobj.put(EMJsonKeys.STARTTIME, in.getlStarttime());
		mJobj.put(EMJsonKeys.ENDTIME, in.getlEndtime());
		mJobj.put(EMJsonKeys.PAGENO, in.getiPageno());
		mJobj.put(EMJsonKeys.COUNTPERPAGE, in.getiCountperpage());

	}


	@Override
	public String getAction() {
		return EMServerAction.GETDELETELIST;
	}
}
