/*
 * Sends a card id with longitude and latitude to the ADDTOWAVE action. The reply carries nothing
 * back.
 */
package com.quavovo.provider.net.exchange;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Position;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAddtowave extends DataProviderNet {

	private Position position;

	public NetAddtowave(Position position) {
		super();
		this.position = position;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CARDID, position.getsCardid());
		// Coordinates come straight from Position's getters, with no conversion or range check
		// here.
		mJobj.put("longitude", position.getiLongitude());
		mJobj.put("latitude", position.getiLatitude());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Nothing is read from the reply; callers always get null.
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDTOWAVE;
	}

}
