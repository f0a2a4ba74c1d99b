/*
 * Sends a VIEWGRANT request with a card id and auth code, through the inherited mJobj, and returns
 * null from the reply.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetViewgrant extends DataProviderNet{
	
	private ExchangeParam inViewgrant;
	
	public NetViewgrant(ExchangeParam inViewgrant){
		this.inViewgrant = inViewgrant;
	}
	

	@Override
	public void paramToJSON() throws JSONException {
		// Only these two fields are sent; other ExchangeParam values are ignored.
		mJobj.put(EMJsonKeys.CARDID, inViewgrant.getsCardid())
				.put(EMJsonKeys.AUTHCODE, inViewgrant.getsAuthcode());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.VIEWGRANT;
	}

}
