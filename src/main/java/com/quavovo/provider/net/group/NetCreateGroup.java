/*
 * Creates a group from a filled-in Group. Every setting from that object is written to the
 * request, and the reply's new group ID and number come back in a fresh Group.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Group;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCreateGroup extends DataProviderNet {

	private Group group;

	public NetCreateGroup(Group group) {
		this.group = group;
	}

	@Override
	public void paramToJSON() throws JSONException {
		// All eleven values are read from the group passed to the constructor, so that group must
		// be non-null and set before paramToJSON runs.
		mJobj.put("groupname", group.groupname);
		mJobj.put("groupremark", group.groupremark);
		mJobj.put("memtype", group.memtype);
		mJobj.put("addmode", group.addmode);
		mJobj.put("cansearch", group.cansearch);
		mJobj.put("memvisual", group.memvisual);
		mJobj.put("inviteauth", group.inviteauth);
		mJobj.put("grouptype", group.grouptype);
		mJobj.put("grouplogo", group.grouplogo);
		mJobj.put(EMJsonKeys.CARDID, group.cardid);
		mJobj.put(EMJsonKeys.AUTHCODE, group.authcode);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// This local Group shadows the field, so the input object is left untouched and the result
		// holds only groupid and groupno. A reply missing either key throws JSONException.
		Group group = new Group();
		group.groupid = jobj.getString("groupid");
		group.groupno = jobj.getString("groupno");
		return group;
	}

	@Override
	public String getAction() {
		return EMServerAction.CREATE_GROUP;
	}

}
