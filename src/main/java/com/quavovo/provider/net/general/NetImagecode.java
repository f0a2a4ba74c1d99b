/*
 * Requests an image from the system URL with an empty parameter object and returns the image field
 * as a string.
 */
package com.quavovo.provider.net.general;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别验证码
 */
public class NetImagecode extends DataProviderNet {

	@Override
	public String getURL() {
		return DBManager.getSysURL(6);
	}

	/**
	 * The request takes no parameters, so nothing is added to mJobj.
	 */
	@Override
	public void paramToJSON() throws JSONException {
		
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getString throws JSONException if the reply lacks the image key, unlike the optString
		// reads in the other requests.
		return jobj.getString(EMJsonKeys.IMAGE);
	}

	@Override
	public String getAction() {
		return EMServerAction.IMAGECODE;
	}


}
