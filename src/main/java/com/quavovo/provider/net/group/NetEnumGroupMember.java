/*
 * Lists one page of a group's members, optionally filtered by a match string, and returns a list
 * of GroupMember built from the members array in reply order.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.GroupMember;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumGroupMember extends DataProviderNet {

	private String groupid;
	private int pageno, countperpage;
	/**
	 * This empty default is always replaced by the constructor's like argument, which may be null.
	 */
	private String sLike = "";

	public NetEnumGroupMember(String groupid, int pageno, int countperpage,
			String like) {
		this.groupid = groupid;
		this.pageno = pageno;
		this.countperpage = countperpage;
		sLike = like;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", groupid);
		mJobj.put(EMJsonKeys.PAGENO, pageno);
		mJobj.put(EMJsonKeys.COUNTPERPAGE, countperpage);
		// sLike is always written, so an empty string still goes out under the LIKE key.
		mJobj.put(EMJsonKeys.LIKE, sLike);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<GroupMember> gmList = new ArrayList<GroupMember>();
		JSONArray jarray = jobj.getJSONArray("members");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject tmpJobj = jarray.getJSONObject(i);
			GroupMember groupMember = new GroupMember();
			// ID, "101", TYPE and adddate are required, because getString, getInt and getLong
			// throw JSONException if any of them is absent, and that fails the whole page.
			groupMember.id = tmpJobj.getString(EMJsonKeys.ID);
			groupMember.item101 = tmpJobj.getString("101");
			// From "102" on, opt readers are used, so absent keys give "" or 0. For example, a
			// member with no contact count gets an iContactCount of 0.
			groupMember.item102 = tmpJobj.optString("102");
			groupMember.type = tmpJobj.getInt(EMJsonKeys.TYPE);
			groupMember.adddate = tmpJobj.getLong("adddate");
			groupMember.iStatus = tmpJobj.optInt(EMJsonKeys.STATUS);
			groupMember.memlevel = tmpJobj.optInt("memlevel");
			groupMember.iContactCount = tmpJobj.optInt(EMJsonKeys.CONTACTCOUNT);
			groupMember.iConfig = tmpJobj.optInt("config");
			groupMember.iRecoging = tmpJobj.optInt("recoging");
			gmList.add(groupMember);
		}
		return gmList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_GROUPMEMBER;
	}

}
