/*
 * Lists one page of the groups the user manages. The page number and page size go out, and each
 * entry of the reply's members array becomes a Group in the returned list.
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

/** 用户管理的群列表 */
public class NetEnumAdminGroup extends DataProviderNet {

	private int pageno, countperpage;

	public NetEnumAdminGroup(int pageno, int countperpage) {
		this.pageno = pageno;
		this.countperpage = countperpage;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// Both paging values are sent as given, with no check here for zero or negative values.
		mJobj.put(EMJsonKeys.PAGENO, pageno);
		mJobj.put(EMJsonKeys.COUNTPERPAGE, countperpage);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<Group> groupList = new ArrayList<Group>();
		// The groups come from the "members" array, not from "groups" as in NetEnumGroup, and a
		// missing array throws JSONException.
		JSONArray jarray = jobj.getJSONArray("members");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject tmpJobj = jarray.getJSONObject(i);
			Group group = new Group();
			// Every field uses getString or getInt, so one entry missing any key aborts the whole
			// parse, while an empty array yields an empty list. grouptype, inviteauth and groupno
			// are not read here.
			group.groupid = tmpJobj.getString("groupid");
			group.groupname = tmpJobj.getString("groupname");
			group.groupremark = tmpJobj.getString("groupremark");
			group.memtype = tmpJobj.getInt("memtype");
			group.addmode = tmpJobj.getInt("addmode");
			group.cansearch = tmpJobj.getInt("cansearch");
			group.memvisual = tmpJobj.getInt("memvisual");
			group.grouplogo = tmpJobj.getString("grouplogo");
			groupList.add(group);
		}
		return groupList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_ADMIN_GROUP;
	}

}
