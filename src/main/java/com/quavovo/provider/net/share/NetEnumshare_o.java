/*
 * Sends the paid, 101 and 102 values taken from a ShareRequest. It then turns the reply's SHARES
 * array into a list of OutEnumshare objects, one per element, in array order. parseReturnValue
 * returns that List typed as Object, so callers must cast it.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.OutEnumshare;
import com.quavovo.entity.ShareRequest;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumshare_o extends DataProviderNet{
	
	private ShareRequest enumshare;
	public NetEnumshare_o (ShareRequest enumshare) {
		this.enumshare=enumshare;
	}

	@Override
	public void paramToJSON()throws JSONException {
		
		mJobj.put(EMJsonKeys.PAID, enumshare.getsPaid())
		     .put(EMJsonKeys.S101, enumshare.gets101())
		     .put(EMJsonKeys.S102, enumshare.gets102());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		List<OutEnumshare> listShare=new ArrayList<OutEnumshare>();
		
		// getJSONArray throws JSONException when SHARES is absent, so a reply without it fails
		// instead of yielding an empty list.
		JSONArray quesArray=jobj.getJSONArray(EMJsonKeys.SHARES);
		
		for(int i=0;i<quesArray.length();i++){
			
			JSONObject tmpJson=quesArray.getJSONObject(i);
			
			OutEnumshare share=new OutEnumshare();
			
			// All five fields are read with getString, so one element missing any key aborts the
			// whole parse and no partial list is returned.
			share.sCardid=tmpJson.getString(EMJsonKeys.CARDID);
			share.s101=tmpJson.getString(EMJsonKeys.S101);
			share.s102=tmpJson.getString(EMJsonKeys.S102);
			share.sSrc101=tmpJson.getString(EMJsonKeys.SRC101);
			share.sSrc102=tmpJson.getString(EMJsonKeys.SRC102);
			
			listShare.add(share);
		}
		
		return listShare;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMSHARE_O;
	}

}
