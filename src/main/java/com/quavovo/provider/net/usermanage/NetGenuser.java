/*
 * Asks the server to generate iCount user names and collects the returned USERNAMES array into a
 * List of Strings.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 产生用户名
 * 
 *
 */
public class NetGenuser extends DataProviderNet {
	// count 指定产生用户名的个数	
	public int iCount = 0;

	public int iReturncode = 0;
	public List<String> aUsernames;
		
	public NetGenuser(int iCount) {
		this.iCount = iCount;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("count", iCount);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		JSONArray jarray = jobj.getJSONArray(EMJsonKeys.USERNAMES);
		// The list is stored in the public field aUsernames and also returned, so after parsing a
		// caller can read it from either place; each parse replaces the previous list.
		aUsernames = new ArrayList<String>();
		for (int i = 0; i < jarray.length(); i++) {
			// Each array element must be a JSON string for the cast to succeed.
			aUsernames.add((String)jarray.get(i));
		}
		
		return aUsernames;
	}

	@Override
	public String getAction() {
		return EMServerAction.GENUSER;
	}

}
