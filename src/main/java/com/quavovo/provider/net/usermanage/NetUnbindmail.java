/*
 * Requests the mail-unbind action with a mail address and password; the reply yields null.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUnbindmail extends DataProviderNet {
	
	/**
	 * Both fields are package-private and set only by the constructor, with no empty-string
	 * default as other requests here use.
	 */
	String mail ;
	String password ;

	public NetUnbindmail(String mail, String password) {
		this.mail = mail ;
		this.password = password ;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
	   mJobj.put(EMJsonKeys.MAIL, mail)
	        .put(EMJsonKeys.PASSWORD, password);	
	}

	@Override
	public String getAction() {
		return EMServerAction.UNBINDMAIL;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}
	

}
