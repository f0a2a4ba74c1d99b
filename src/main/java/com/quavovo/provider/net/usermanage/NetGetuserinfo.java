/*
 * Sends no parameters and builds a User from the response, holding the user's mobiles, mail
 * addresses, user name and user type. The User is kept in the user field as well as returned.
 */
package com.quavovo.provider.net.usermanage;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.User;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetGetuserinfo extends DataProviderNet {

	User	user;
	
	/**
	 * The request body has no fields of its own; the server works out the user without any values
	 * added here.
	 */
	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// The empty lists are set first so that the loops below can add entries through the
		// getters.
		user = new User();
		user.setListMails(new ArrayList<String>());
		user.setListMobiles(new ArrayList<String>());

		//手机号码
		JSONArray arrayMoblie = jobj.getJSONArray(EMJsonKeys.MOBILES);
		// MOBILES and MAILS must both be present as arrays of strings. A missing key throws
		// JSONException, and an empty array leaves its list empty.
		for (int i = 0; i < arrayMoblie.length(); i++) {
			user.getListMobiles().add((String) arrayMoblie.get(i));
		}

		//邮箱地址
		JSONArray arrayMail = jobj.getJSONArray(EMJsonKeys.MAILS);
		for (int i = 0; i < arrayMail.length(); i++) {
			user.getListMails().add((String) arrayMail.get(i));
		}

		//姓名
		user.setsName(jobj.getString(EMJsonKeys.USERNAME));
		// Unlike NetLogin, this uses getString and getInt, so a missing USERNAME or USERTYPE
		// throws instead of falling back to a default.
		user.setiUsertype(jobj.getInt(EMJsonKeys.USERTYPE));

		return user;
	}

	@Override
	public String getAction() {
		return EMServerAction.GETUSERINFO;
	}

}
