/*
 * Sends, for the current user, a list of card ids, each paired with a start time from the caller's
 * map, and reads per-card counts back into a SyncRemarkBrief. The map's keys become CARDID and its
 * values STARTTIME, inside one array under IDS. The response mirrors that shape with CARDID and
 * COUNT.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.SyncRemarkBrief;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取备注刷新状态
 */
public class NetGetRemarkFreshStatus extends DataProviderNet {

	private Map<String, Long> mMapFresh;
	
	public NetGetRemarkFreshStatus(Map<String, Long> mapStatus){
		this.mMapFresh = mapStatus;
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException{
		SyncRemarkBrief out = new SyncRemarkBrief();
		
		// USERID and IDS are required: getString and getJSONArray throw JSONException when either
		// is missing. Any item lacking CARDID or COUNT also throws, so one bad item fails the
		// whole parse.
		out.setsUserId(jobj.getString(EMJsonKeys.USERID));
		JSONArray jobjArray = jobj.getJSONArray(EMJsonKeys.IDS);
		for (int i = 0; i < jobjArray.length(); i ++){
			JSONObject tmpJobj = jobjArray.getJSONObject(i);
			
			String cardid = tmpJobj.getString(EMJsonKeys.CARDID);
			Long count = tmpJobj.getLong(EMJsonKeys.COUNT);
			
			out.addRemark(cardid, count);
		}
		
		return out;
	}
	
	@Override
	public void paramToJSON() throws JSONException{
		mJobj.put(EMJsonKeys.USERID, DBManager.getLatestUserId());
		
		// An empty map still sends IDS, as an empty array.
		JSONArray jobjArray = new JSONArray();
		
        Iterator<Entry<String, Long>> iter = mMapFresh.entrySet().iterator();  
        while(iter.hasNext()){  
            Entry<String, Long> entry = iter.next();
            JSONObject jobjItem = new JSONObject();
            
            String key = entry.getKey();  
            Long value = entry.getValue();  
            
            jobjItem.put(EMJsonKeys.CARDID, key);
            jobjItem.put(EMJsonKeys.STARTTIME, value);
            
            jobjArray.put(jobjItem);
        }
        
		mJobj.put(EMJsonKeys.IDS, jobjArray);
	}
	
	@Override
	public String getAction() {
		return EMServerAction.GETREMARKFRESHSTATUS;
	}

}
