/*
 * Requests the font head for one font: paramToJSON sends the style and name taken from the
 * FontDownloadParamIn given to the constructor, and parseReturnValue hands back the returned head
 * as a string.
 */
package com.quavovo.provider.net.font;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetffhDownload extends DataProviderNet{
private FontDownloadParamIn ffheaderdownloadingparamin=null;
	
	public NetffhDownload(FontDownloadParamIn ParamIn){
		ffheaderdownloadingparamin = ParamIn;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		// The style goes under the TYPE key. JSONObject.put returns the same object, so the chain
		// writes both keys into mJobj. The parameter object must be non-null or this line throws
		// NullPointerException.
		mJobj.put(EMJsonKeys.TYPE,ffheaderdownloadingparamin.nFont_Style).
		put(EMJsonKeys.FONT_NAME,ffheaderdownloadingparamin.sFontName);
		
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// optString gives an empty string, not an exception, when the reply has no font-head key.
		return jobj.optString(EMJsonKeys.FONT_HEAD);
	}

	@Override
	public String getAction() {
		return EMServerAction.GET_FONT_HEAD;
	}

	
	@Override
	public String getURL() {
		return DBManager.getUserURL(7);
	}
}
