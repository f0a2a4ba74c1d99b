/*
 * Builds one request that adds several sources of a card to a single receiver. The card id,
 * receiver id and receiver type go at the top level of mJobj. Each entry of listSharesrcs becomes
 * one object in a SHARESRCS array. No reply data is parsed.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Share;
import com.quavovo.entity.Shares;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetAddshares extends DataProviderNet{
	
	private Shares shares;
	
	public  NetAddshares (Shares shares) {
		this.shares=shares;
	}

	@Override
	public void paramToJSON()throws JSONException {
		
		mJobj.put(EMJsonKeys.CARDID, shares.sCardid)
			 .put(EMJsonKeys.SHARERCVID, shares.sSharercvid)
			 .put(EMJsonKeys.RCVTYPE, shares.iRcvtype);
		
		JSONArray jarray=new JSONArray();
		
		// Each source contributes only its id and type, in list order; an empty list still sends
		// an empty SHARESRCS array rather than leaving the key out.
		for(int i=0;i<shares.listSharesrcs.size();i++){
			Share share=shares.listSharesrcs.get(i);
			JSONObject jobj=new JSONObject();
			
			jobj.put(EMJsonKeys.SHARESRCID, share.getsSharesrcid())
				.put(EMJsonKeys.SRCTYPE, share.getiSrctype());
			
			jarray.put(jobj);
		}
		
		mJobj.put(EMJsonKeys.SHARESRCS, jarray);
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDSHARES;
	}

}
