/*
 * Requests one page of group invitations and turns the reply into a list of Invite objects.
 * paramToJSON writes the page number and page size into the inherited mJobj, getAction names the
 * server action, and parseReturnValue reads the reply's "invites" array and its total count.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Invite;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请信息列表
 * 
 */
public class NetEnumInviteGroup extends DataProviderNet{

	/**
	 * Page index and page size are sent unchanged, with no range check here.
	 */
	private int pageno;
	private int countperpage;
	public NetEnumInviteGroup(int pageno, int countperpage) {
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
		List<Invite> inviteList = new ArrayList<Invite>();
		// 邀请信息数组
		JSONArray jarray = jobj.getJSONArray("invites");
		int tcount = jobj.getInt(EMJsonKeys.TCOUNT);
		// A total count of zero or less gives an empty list even if the array has entries. Both
		// "invites" and the count are read before this check, so a reply lacking either throws
		// JSONException.
		if (tcount > 0) {
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject tmpJobj = jarray.getJSONObject(i);
				if (tmpJobj != null) {
					Invite invite = new Invite();
					// Each field uses an opt getter, so a missing key becomes an empty string or 0
					// instead of failing the whole list.
					invite.authid = tmpJobj.optString("authid");
					invite.peerid = tmpJobj.optString("peerid");
					invite.peer101 = tmpJobj.optString("peer101");
					invite.peer102 = tmpJobj.optString("peer102");
					invite.groupid = tmpJobj.optString("groupid");
					invite.groupname = tmpJobj.optString("groupname");
					invite.peerlevel = tmpJobj.optInt("peerlevel");
					invite.remark = tmpJobj.optString(EMJsonKeys.REMARK);
					invite.reqtime = tmpJobj.optLong("reqtime");
					inviteList.add(invite);
				}
			}
		}
		return inviteList;
	}


	@Override
	public String getAction() {
		return EMServerAction.ENUM_INVITE_GROUP;
	}

}
