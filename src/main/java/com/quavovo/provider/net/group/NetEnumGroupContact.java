/*
 * Fetches the contacts for one company within a group and returns them as child GroupMember
 * entries inside a single GroupMember whose id is the company ID.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.GroupMember;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumGroupContact extends DataProviderNet {

	private String groupid , companyid;

	public NetEnumGroupContact(String groupid , String companyid) {
		this.groupid = groupid;
		this.companyid = companyid;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", groupid);
		mJobj.put("companyid", companyid);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		GroupMember groupMember =new GroupMember();
		// The id comes from the constructor argument, not from the reply, so the result is
		// labelled with the company that was requested.
		groupMember.id = companyid;
		
		JSONArray jarray = jobj.getJSONArray("contacts");
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject tmpJobj = jarray.getJSONObject(i);
			GroupMember member = new GroupMember();
			// Each contact needs CARDID, "101" and "102", and getString throws JSONException if
			// any of them is missing, which fails the whole call. An empty contacts array adds
			// nothing to contactList.
			member.id = tmpJobj.getString(EMJsonKeys.CARDID);
			member.item101 = tmpJobj.getString("101");
			member.item102 = tmpJobj.getString("102");
			groupMember.contactList.add(member);
		}
		return groupMember;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_GROUP_CONTACT;
	}

}
