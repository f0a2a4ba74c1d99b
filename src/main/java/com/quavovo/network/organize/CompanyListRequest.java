/*
 * Loads the user's companies and stores them locally while parsing: for each entry in "companys"
 * it builds a PageData, saves it, attaches its departments and fixed groups, saves each group and
 * links it to the company, then returns the list of companies. The database and the broadcast are
 * reached through QuavovoApplication, so parsing has side effects beyond the returned value.
 */
package com.quavovo.network.organize;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.Department;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.handle.BroadCastIntent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListRequest extends JsonRequestTask {

	@Override
	public void buildParams() {
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		List<PageData> companys = new ArrayList<PageData>();
		JSONObject jsonObject;
		JSONArray jsonArray = object.getJSONArray("companys");
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			PageData page = ModelParser.parseCompany(jsonObject);
			// The company is saved as parsed, before its departments and groups are added to page.
			QuavovoApplication.getDatabase().saveCompany(page);
			JSONArray departArray = jsonObject.optJSONArray("departs");
			if (departArray != null) {
				JSONObject departObject;
				for (int j = 0; j < departArray.length(); j++) {
					departObject = departArray.getJSONObject(j);
					Department department = new Department();
					department.departId = departObject.optString("departid");
					department.departName = departObject.optString("departname");
					// Departments only go into page.sections and are not saved here.
					page.sections.add(department);
				}
			}

			JSONArray addGroupArray = jsonObject.optJSONArray("fixgroups");
			if (addGroupArray != null) {
				OrgRelation group;
				for (int j = 0; j < addGroupArray.length(); j++) {
					group = ModelParser.parseGroupBrief(addGroupArray.getJSONObject(j));
					group.companyName = page.title;
					page.files.add(group);
					QuavovoApplication.getDatabase().saveGroup(group);
					// A broadcast goes out for each group whose link call returns a positive
					// count, so a company with three such groups sends three broadcasts.
					int count = QuavovoApplication.getDatabase().addGroupToCompany(group, page.id);
					// notify listeners that the group list changed
					if (count > 0) {
						BroadCastIntent intent = new BroadCastIntent("com.quavovo.enumgroup");
						QuavovoApplication.getAppContext().sendBroadcast(intent);
					}
				}
				// The name update runs once per company, after its groups, and only when a
				// fixgroups array is present.
				QuavovoApplication.getDatabase().updateCompanyName(page.id, page.title);
			}
			companys.add(page);
		}
		return companys;
	}

	@Override
	public String getPath() {
		return ServerCommands.enumMyCompany;
	}
}
