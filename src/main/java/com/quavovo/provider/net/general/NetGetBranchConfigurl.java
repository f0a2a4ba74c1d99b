/*
 * Fetches the set of service addresses (message host and port, image, update, font, web and other
 * URLs) from the branch server and packs them into a URLInfo. The request body, action and parsing
 * match NetGetSysConfigurl, and only the target URL differs.
 */
package com.quavovo.provider.net.general;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.URLInfo;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetBranchConfigurl extends DataProviderNet {

	/** 请求配置url,其版本号 */
	private String version = null;

	public NetGetBranchConfigurl(String version) {
		this.version = version;
	}

	@Override
	public String getURL() {
		// Sent to the URL of QuavovoApplication.serverBranch, not to the configured system URL
		// that NetGetSysConfigurl uses.
		return QuavovoApplication.serverBranch.getURL();
	}

	@Override
	public void paramToJSON() throws JSONException {
		// The version gets ".3" appended, so a version of "2.1" is sent as "2.1.3".
		mJobj.put(EMJsonKeys.VERSION, version + ".3");
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		URLInfo urlInfo = new URLInfo();
		// getString and getInt throw JSONException when a key is absent, so every field but
		// EXHIBURL is required. EXHIBURL falls back to an empty string through optString.
		urlInfo.sMsghost = jobj.getString(EMJsonKeys.MSGHOST);
		urlInfo.iMsgport = jobj.getInt(EMJsonKeys.MSGPORT);
		urlInfo.sImageurl = jobj.getString(EMJsonKeys.IMAGEURL);
		urlInfo.sMiurl = jobj.getString(EMJsonKeys.MIURL);
		urlInfo.sUpdateurl = jobj.getString(EMJsonKeys.UPDATEURL);
		urlInfo.sFonturl = jobj.getString(EMJsonKeys.FONTURL);
		urlInfo.sWeburl = jobj.getString(EMJsonKeys.WEBURL);
		urlInfo.sExhiburl = jobj.optString(EMJsonKeys.EXHIBURL);
		return urlInfo;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETCONFIGURL;
	}

}
