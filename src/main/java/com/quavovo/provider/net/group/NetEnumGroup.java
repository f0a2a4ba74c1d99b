/*
 * Lists one page of the groups the user has joined, mapping each entry of the reply's groups array
 * to a Group and collecting them in reply order.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Group;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 用户加入的群列表 */
public class NetEnumGroup extends DataProviderNet {

	private int pageno, countperpage;

	public NetEnumGroup(int pageno, int countperpage) {
		this.pageno = pageno;
		this.countperpage = countperpage;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.PAGENO, pageno);
		mJobj.put(EMJsonKeys.COUNTPERPAGE, countperpage);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<Group> groupList = new ArrayList<Group>();
		// Only the array itself is required. A reply without "groups" throws JSONException, while
		// an empty array gives an empty list.
		JSONArray jarray = jobj.getJSONArray("groups");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject tmpJobj = jarray.getJSONObject(i);
			Group group = new Group();
			// Each field is read with optString or optInt, so missing keys become "" or 0 instead
			// of failing the parse, unlike the strict reads in NetEnumAdminGroup.
			group.groupid = tmpJobj.optString("groupid");
			group.groupname = tmpJobj.optString("groupname");
			group.groupno = tmpJobj.optString("groupno");
			group.groupremark = tmpJobj.optString("groupremark");
			group.memlevel = tmpJobj.optInt("memlevel");
			// The CONTACT value is stored here as an int, whereas NetAddfeedback sends a string
			// under the same key.
			group.contact = tmpJobj.optInt(EMJsonKeys.CONTACT);
			group.grouplogo = tmpJobj.optString("grouplogo");
			group.memvisual = tmpJobj.optInt("memvisual");
			group.memtype = tmpJobj.optInt("memtype");
			group.addmode = tmpJobj.optInt("addmode");
			group.cansearch = tmpJobj.optInt("cansearch");
			groupList.add(group);
		}
		return groupList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_GROUP;
	}

}
