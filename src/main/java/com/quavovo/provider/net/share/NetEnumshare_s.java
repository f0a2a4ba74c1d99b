/*
 * Requests one page of shares, filtered by an optional source id and an optional receiver id. The
 * reply is parsed into a CommonList that holds the Share rows together with the server's TCOUNT.
 * Filters that are null or empty are left out of the request entirely, while the page number is
 * always sent.
 */
package com.quavovo.provider.net.share;

import android.text.TextUtils;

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
 * 枚举我分享的名片
 * 
 */
public class NetEnumshare_s extends DataProviderNet{
	
	private Share share;
	
	public  NetEnumshare_s (Share share) {
		this.share=share;
	}

	@Override
	public void paramToJSON()throws JSONException {
		// TextUtils.isEmpty is true for both null and "", so either value drops the SHARESRCID key
		// instead of sending an empty filter; the receiver filter below follows the same rule.
		if(!TextUtils.isEmpty(share.getsSharesrcid())){
			
			mJobj.put(EMJsonKeys.SHARESRCID, share.getsSharesrcid());
		}
		
		if(!TextUtils.isEmpty(share.getsSharercvid())){
			
			mJobj.put(EMJsonKeys.SHARERCVID, share.getsSharercvid());
		}
		
		mJobj.put(EMJsonKeys.PAGENO, share.getiPageno());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		CommonList commonList=new CommonList();
		ArrayList<Share> listShare=new ArrayList<Share>();
		
		JSONArray quesArray=jobj.getJSONArray(EMJsonKeys.SHARES);
		
		for(int i=0;i<quesArray.length();i++){
			
			JSONObject tmpJson=quesArray.getJSONObject(i);
			
			Share share=new Share();
			
			// Ids and type codes use getString/getInt and must be present; the 101, 102 and
			// folder-name fields use optString, which yields "" when the key is missing.
			share.setsSharesrcid(tmpJson.getString(EMJsonKeys.SHARESRCID));
			share.setiSrctype(tmpJson.getInt(EMJsonKeys.SRCTYPE));
			share.setsSrc101(tmpJson.optString(EMJsonKeys.SRC101));
			share.setsSrc102(tmpJson.optString(EMJsonKeys.SRC102));
			share.setsSrcfoldname(tmpJson.optString(EMJsonKeys.SRCFOLDNAME));
			share.setsSharercvid(tmpJson
					.getString(EMJsonKeys.SHARERCVID));
			share.setiRcvtype(tmpJson.getInt(EMJsonKeys.RCVTYPE));
			share.setsRcv101(tmpJson.optString(EMJsonKeys.RCV101));
			share.setsRcv102(tmpJson.optString(EMJsonKeys.RCV102));
			share.setsRcvfoldname(tmpJson.optString(EMJsonKeys.RCVFOLDNAME));
			
			listShare.add(share);
			
		}
		
			commonList.setList(listShare);
			// TCOUNT is read only after the loop and is required; it is stored as given, not
			// derived from the size of listShare.
			commonList.setiTcount(jobj.getInt(EMJsonKeys.TCOUNT));
			
			return commonList;
		
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMSHARE_S;
	}

}
