/*
 * Submits an auth code with its mobile number and returns the user number from the reply. It posts
 * to the system URL that DBManager gives for index 6 instead of the default URL.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetMobileregok extends DataProviderNet {

	String             sCode =				"" ;
	String			   sMobile =			"" ;
	public	NetMobileregok( String code ,String mobile){
		
		this.sCode = code ;
		this.sMobile = mobile ;
	}
	@Override
	public String getURL() {
		return DBManager.getSysURL( 6 );
	}
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.AUTHCODE, sCode )
		.put( EMJsonKeys.MOBILE, sMobile ) ;
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// getInt throws JSONException if the user number is missing or not numeric; the int is
		// boxed to an Integer.
		return jobj.getInt( EMJsonKeys.USERNO );
	}

	@Override
	public String getAction() {
		return EMServerAction.MOBILEREGOK;
	}

}
