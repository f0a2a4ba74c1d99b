/*
 * Submits an introduction of one card to the cards listed in listReqcardids, together with a
 * remark and its type. No reply data is parsed.
 */
package com.quavovo.provider.net.introduce;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.InIntroduce;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 提交介绍
 */

public class NetIntroduce extends DataProviderNet{
	
	private InIntroduce inIntroduce;
	
	public NetIntroduce(InIntroduce inIntroduce){
		this.inIntroduce = inIntroduce;
		
	}
	@Override
	public String getAction() {
		
		return EMServerAction.INTRODUCE;
	}
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.INTCARDID, inIntroduce.sIntcardid);
		
		
		// An empty string marks the introduced card id or aid as not given, and that key is then
		// left out of the request.
		if(!inIntroduce.sIntredcardid.equals("")){
			mJobj.put(EMJsonKeys.INTREDCARDID, inIntroduce.sIntredcardid);
		}
		if(!inIntroduce.sIntredaid.equals("")){
			mJobj.put(EMJsonKeys.INTREDAID, inIntroduce.sIntredaid);
		}
		
		// The list is wrapped in a JSONArray so the ids go out as a JSON array, not as a single
		// string.
		mJobj.put(EMJsonKeys.REQCARDIDS, new JSONArray(inIntroduce.listReqcardids));
		mJobj.put(EMJsonKeys.REMARKTYPE, inIntroduce.iRemarktype);
		mJobj.put(EMJsonKeys.REMARK, inIntroduce.sRemark);

		
	}
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	
}
