/*
 * Builds the request for adding one share: the constructor keeps the Share, and paramToJSON copies
 * its card id, source and receiver ids and both type codes into the inherited mJobj.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Share;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAddshare extends DataProviderNet{
	
	private Share share;
	
	public  NetAddshare (Share share) {
		this.share=share;
	}

	@Override
	public void paramToJSON()throws JSONException {
		
		mJobj.put(EMJsonKeys.CARDID, share.getsCardid())
			 .put(EMJsonKeys.SHARESRCID, share.getsSharesrcid())
			 .put(EMJsonKeys.SHARERCVID, share.getsSharercvid())
			 .put(EMJsonKeys.SRCTYPE, share.getiSrctype())
			 .put(EMJsonKeys.RCVTYPE, share.getiRcvtype());
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		// The reply is not read, so callers always get null whatever the server sends back.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDSHARE;
	}

}
