/*
 * Asks the index-6 system URL for the list of branches in a language chosen from the app's locale,
 * and converts each returned entry into a ServerBranch with a name and a branch code.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.ServerBranch;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumBranches extends DataProviderNet {

	@Override
	public String getURL() {
		return DBManager.getSysURL(6);
	}

	@Override
	public void paramToJSON() throws JSONException {
		int type = 1;//1 - 英文版  
		// Only a value equal to Locale.CHINA (language zh, country CN) sends 0. For example, zh_TW
		// or en_US keeps the default of 1.
		if (QuavovoApplication.getLocalLanguage().equals(Locale.CHINA)) {//0 - 中文版
			type = 0;
		}
		mJobj.put("lang", type);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// A missing branches array, or an entry without a name or an integer branchcode, throws
		// JSONException. An empty array yields an empty list.
		JSONArray	jArray	= jobj.getJSONArray("branches");
		ArrayList<ServerBranch>	list	= new ArrayList<ServerBranch>();
		for (int i=0;i<jArray.length();i++) {
			JSONObject	jTmp	= jArray.getJSONObject(i);
			ServerBranch branch	= new ServerBranch();
			branch.setName(jTmp.getString(EMJsonKeys.NAME));
			branch.setiBranchCode(jTmp.getInt("branchcode"));
			list.add(branch);
		}
		return list;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMBRANCHES;
	}

}
