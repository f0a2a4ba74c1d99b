/*
 * Turns a fresh-status response into a FreshStatus, and on the request side writes the current
 * user id plus every entry of the caller's map into the inherited mJobj. The two sides share only
 * mMapFresh, which only paramToJSON reads. getAction names the server action this pair of methods
 * belongs to.
 */
package com.quavovo.provider.net.sync;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.FreshStatus;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**获取刷新状态
 */
public class NetGetFreshStatus extends DataProviderNet {

	/**
	 * Caller-supplied map of top-level request keys to long values. It is held by reference, so
	 * any changes the caller makes before paramToJSON runs are the ones sent.
	 */
	private Map<String, Long> mMapFresh;
	
	public NetGetFreshStatus(Map<String, Long> mapFress){
		this.mMapFresh = mapFress;
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException{
		FreshStatus status = new FreshStatus();
		
		// Keys come in pairs: each delete key below 10 is matched by an update key 100 higher,
		// here 7 and 107. A key absent from the response leaves that FreshStatus field at its
		// default. A present value must be an Integer for the cast to succeed.
		Object value = jobj.opt("7");
		if (value != null){
			status.setStatusCardAttrDelete((Integer)value);
		}
		
		value = jobj.opt("107");
		if (value != null){
			status.setStatusCardAttrUpdate((Integer)value);
		}
		
		value = jobj.opt("2");
		if (value != null){
			status.setStatusCuiliangDelete((Integer)value);
		}
		
		value = jobj.opt("102");
		if (value != null){
			status.setStatusCuiliangUpdate((Integer)value);
		}
		
		value = jobj.opt("3");
		if (value != null){
			status.setStatusExchangeDelete((Integer)value);
		}
		
		value = jobj.opt("103");
		if (value != null){
			status.setStatusExchangeUpdate((Integer)value);
		}
		
		value = jobj.opt("6");
		if (value != null){
			status.setStatusFoldConfigDelete((Integer)value);
		}
		
		value = jobj.opt("106");
		if (value != null){
			status.setStatusFoldConfigUpdate((Integer)value);
		}
		
		value = jobj.opt("5");
		if (value != null){
			status.setStatusFoldDelete((Integer)value);
		}
		
		value = jobj.opt("105");
		if (value != null){
			status.setStatusFoldUpdate((Integer)value);
		}
		
		value = jobj.opt("1");
		if (value != null){
			status.setStatusMyDelete((Integer)value);
		}
		
		value = jobj.opt("101");
		if (value != null){
			status.setStatusMyUpdate((Integer)value);
		}
		
		value = jobj.opt("4");
		if (value != null){
			status.setStatusRemarkDelete((Integer)value);
		}
		
		value = jobj.opt("104");
		if (value != null){
			status.setStatusRemarkUpdate((Integer)value);
		}
		
		return status;
	}
	
	@Override
	public void paramToJSON() throws JSONException{
		// The user id is put first, so a map entry with the same key as EMJsonKeys.USERID would
		// replace it, because JSONObject.put overwrites an existing key.
		mJobj.put(EMJsonKeys.USERID, DBManager.getLatestUserId());
		
        Iterator<Entry<String, Long>> iter = mMapFresh.entrySet().iterator();  
        while(iter.hasNext()){  
            Entry<String, Long> entry = iter.next();  
            String key = entry.getKey();  
            Long value = entry.getValue();  
            mJobj.put(key, value);
        }
	}
	
	@Override
	public String getAction() {
		return EMServerAction.GETFRESHSTATUS;
	}

}
