/*
 * Looks up a company's base information by id through ServerCommands.getCompanyBaseInfo. The id is
 * sent as companyid, and the whole reply goes to ModelParser.parseCompany, whose result is
 * returned unchanged.
 */
package com.quavovo.navigation.request.group;

import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.config.ServerCommands;
import com.quavovo.util.ModelParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyGroupTask extends JsonRequestTask {

	private String companyId;

	public GetCompanyGroupTask(String companyId) {
		this.companyId = companyId;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put("companyid", companyId);
	}

	@Override
	public Object parseBody(JSONObject jsonObject) {
		return ModelParser.parseCompany(jsonObject);
	}

	@Override
	public String getPath() {
		return ServerCommands.getCompanyBaseInfo;
	}
}
