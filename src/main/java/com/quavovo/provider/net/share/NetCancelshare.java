/*
 * Builds the cancel request from a Share, sending only its source id and receiver id; the card id
 * and type codes are not part of this request.
 */
package com.quavovo.provider.net.share;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Share;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消名片分享
 *
 */
public class NetCancelshare extends DataProviderNet{
	
	private Share share;
	
	public NetCancelshare (Share share) {
		this.share=share;
	}

	@Override
	public void paramToJSON()throws JSONException {
		
		mJobj.put(EMJsonKeys.SHARESRCID, share.getsSharesrcid())
		     .put(EMJsonKeys.SHARERCVID, share.getsSharercvid());
			
	}

	@Override
	public Object parseReturnValue(JSONObject jobj)throws JSONException {
		
		// The reply is ignored and null is returned.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.CANCELSHARE;
	}

}
