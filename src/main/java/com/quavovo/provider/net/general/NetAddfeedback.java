/*
 * Sends a feedback text with an optional contact and expects no data back, since parseReturnValue
 * always returns null.
 */
package com.quavovo.provider.net.general;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetAddfeedback extends DataProviderNet {
	
	String sContent;
	String sContact;
	
	public NetAddfeedback(String content,String contact){
		sContent = content;
		sContact = contact;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.CONTENT, sContent);
		// TextUtils.isEmpty is true for both null and "", so the contact key is written only when
		// it has text, while the content key is always written.
		if (!TextUtils.isEmpty(sContact)) {
			mJobj.put(EMJsonKeys.CONTACT, sContact);
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.ADDFEEDBACK;
	}

}
