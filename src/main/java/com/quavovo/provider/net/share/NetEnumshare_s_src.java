/*
 * Fetches one page of share sources, with the page number as the only request parameter. Each
 * element of the reply's SHARES array becomes a Share holding the source id, source type, 101, 102
 * and folder name. The rows and the server's TCOUNT are returned together in a CommonList.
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

public class NetEnumshare_s_src extends DataProviderNet{
	
	/**
	 * Sent as given; no range check is made here, so any int, including zero or a negative value,
	 * goes into the request.
	 */
	private int ipageno;
	
	public  NetEnumshare_s_src (int ipageno) {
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
			
			// SHARESRCID and SRCTYPE must be present, since getString/getInt throw otherwise; the
			// other three fields default to "" when absent.
			share.setsSharesrcid(tmpJson.getString(EMJsonKeys.SHARESRCID));
			share.setiSrctype(tmpJson.getInt(EMJsonKeys.SRCTYPE));
			share.setsSrc101(tmpJson.optString(EMJsonKeys.SRC101));
			share.setsSrc102(tmpJson.optString(EMJsonKeys.SRC102));
			share.setsSrcfoldname(tmpJson.optString(EMJsonKeys.SRCFOLDNAME));
			
			listShare.add(share);
			
		}
		
		commonList.setList(listShare);
		// The total comes straight from TCOUNT, not from the number of parsed rows.
		commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
		
		return commonList;
		
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMSHARE_S_SRC;
	}

}
