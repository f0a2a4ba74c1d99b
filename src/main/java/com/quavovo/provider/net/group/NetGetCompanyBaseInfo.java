/*
 * Fetches a company's base details by id and maps the reply into a Company holding its name,
 * contact person and contact phone.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Company;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetGetCompanyBaseInfo extends DataProviderNet
{
	private String sCompanyId;

	public NetGetCompanyBaseInfo(String companyId)
	{
		sCompanyId = companyId;
	}

	@Override
	public void paramToJSON() throws JSONException
	{
		mJobj.put("companyid", sCompanyId);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException
	{
		// Each field uses optString, so a missing key leaves an empty string instead of throwing.
		// Other Company fields stay as a new Company sets them.
		Company company = new Company();

		company.name = jobj.optString(EMJsonKeys.NAME);
		company.sContacts = jobj.optString("contactperson");
		company.sTel = jobj.optString("contacttel");

		return company;
	}

	@Override
	public String getAction()
	{
		return EMServerAction.GET_COMPANY_BASEINFO;
	}
}
