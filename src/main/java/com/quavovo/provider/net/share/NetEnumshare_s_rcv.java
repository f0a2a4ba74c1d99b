/*
 * Sends only a page number and parses the reply's SHARES array into Share objects that carry just
 * receiver fields. These are returned in a CommonList together with the server's TCOUNT. It has
 * the same shape as NetEnumshare_s_src, which reads the source side instead.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Share;
import com.quavovo.provider.CommonList;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 枚举所有分享过的名片接收端的人员或群组
 *
 */
public class NetEnumshare_s_rcv extends DataProviderNet{
	
	private int ipageno;
	
	public  NetEnumshare_s_rcv (int ipageno) {
		this.ipageno=ipageno;
	}

	@Override
	public void paramToJSON()throws JSONException {
		
		mJobj.put(EMJsonKeys.PAGENO, ipageno);
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		CommonList commonList=new CommonList();
		ArrayList<Share> listShare=new ArrayList<Share>();
		
		JSONArray quesArray=jobj.getJSONArray(EMJsonKeys.SHARES);
		
		for(int i=0;i<quesArray.length();i++){
			
			JSONObject tmpJson=quesArray.getJSONObject(i);
			
			Share share=new Share();
			
			// Only the receiver id is mandatory for each element; RCV101 and RCV102 fall back to
			// "" through optString, and every other Share field keeps its default.
			share.setsSharercvid(tmpJson
					.getString(EMJsonKeys.SHARERCVID));
			share.setsRcv101(tmpJson.optString(EMJsonKeys.RCV101));
			share.setsRcv102(tmpJson.optString(EMJsonKeys.RCV102));
			
			listShare.add(share);
			
		}
		
		commonList.setList(listShare);
		// A missing TCOUNT throws after the whole array has been parsed, so the list built so far
		// is discarded.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		
		return commonList;
		
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMSHARE_S_RCV;
	}

}
