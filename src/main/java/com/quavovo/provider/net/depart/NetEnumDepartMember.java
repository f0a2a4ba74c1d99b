/*
 * Lists the members of a department, or the entries matching a given timestamp, as Department
 * objects. The constructor arguments pick which filter paramToJSON sends, and parseReturnValue
 * maps the reply's members array entry by entry.
 */
package com.quavovo.provider.net.depart;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Department;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumDepartMember extends DataProviderNet {

	private String departID;
	private String like;

	public NetEnumDepartMember(String departID, String like) {
		this.departID = departID;
		this.like = like;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// TextUtils.isEmpty is true for null or "". So an empty like sends departid, and any other
		// value sends timestamp; the two keys are never sent together.
		if (TextUtils.isEmpty(like)) {
			mJobj.put("departid", departID);
		} else {
			mJobj.put("timestamp", like);
		}
		// Always asks for page 0 with 1000 per page, so only that one page is requested.
		mJobj.put(EMJsonKeys.PAGENO, 0);
		mJobj.put(EMJsonKeys.COUNTPERPAGE, 1000);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		ArrayList<Department> list = new ArrayList<Department>();
		// getJSONArray throws if members is missing. An empty array yields an empty list.
		JSONArray jarray = jobj.getJSONArray("members");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject jsonObj = jarray.getJSONObject(i);
			Department department = new Department();
			// The opt getters default missing fields to "" or 0. For example, an entry holding
			// only a name gives departid "" and count 0.
			department.departid = jsonObj.optString(EMJsonKeys.GENERALID);
			department.departname = jsonObj.optString(EMJsonKeys.NAME);
			department.type = jsonObj.optInt(EMJsonKeys.TYPE);
			department.count = jsonObj.optInt(EMJsonKeys.COUNT);
			department.iStatus = jsonObj.optInt(EMJsonKeys.STATUS);
			list.add(department);
		}
		return list;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_DEPART_MEMBER;
	}

}
