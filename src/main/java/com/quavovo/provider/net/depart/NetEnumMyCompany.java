/*
 * Fetches the user's companies with an empty request body. It turns each element of the reply's
 * companys array into a Company holding its id, name and card id.
 */
package com.quavovo.provider.net.depart;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Company;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumMyCompany extends DataProviderNet {

	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		ArrayList<Company> companyList = new ArrayList<Company>();
		// A reply without companys throws JSONException. An empty array returns an empty list.
		JSONArray jarray = jobj.getJSONArray("companys");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject jsonObj = jarray.getJSONObject(i);
			Company company = new Company();
			// Missing fields become "" through optString, so one incomplete entry does not abort
			// the list.
			company.companyid = jsonObj.optString("companyid");
			company.name = jsonObj.optString(EMJsonKeys.NAME);
			company.cardid = jsonObj.optString(EMJsonKeys.CARDID);
			companyList.add(company);
		}
		return companyList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_MY_COMPANY;
	}

}
