/*
 * Requests one page of shared-card entries by page number and turns the reply's SHARES array into
 * a List of Share objects, one per element, in order. Unlike the enumerations that return a
 * CommonList, this one reads no total count, so the result says nothing about how many pages
 * exist.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Share;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumshareperson extends DataProviderNet{
	
	private int iPageno;

	public NetEnumshareperson(int iPageno){
		this.iPageno=iPageno;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.PAGENO, iPageno);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		List<Share> listShare=new ArrayList<Share>();
		
		JSONArray quesArray=jobj.getJSONArray(EMJsonKeys.SHARES);
		
		for(int i=0;i<quesArray.length();i++){
			
			JSONObject tmpJson=quesArray.getJSONObject(i);
			
			Share shareInfo=new Share();
			
			// All three keys are read with getString, so each element must carry CARDID, S101 and
			// S102, or the whole parse throws JSONException.
			shareInfo.setsCardid(tmpJson.getString(EMJsonKeys.CARDID));
			shareInfo.setsSrc101(tmpJson.getString(EMJsonKeys.S101));
			shareInfo.setsSrc102(tmpJson.getString(EMJsonKeys.S102));
			
			listShare.add(shareInfo);
		}
			
		return listShare;
		
	}

	@Override
	public String getAction() {
		
		return EMServerAction.ENUMSHAREPERSON;
		
	}

}
