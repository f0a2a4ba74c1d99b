/*
 * Lists one page of the join-group applications the user received, turning each entry of the
 * applies array into an Invite and returning the list.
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

/** 用户收到的加群申请 */
public class NetEnumApplyGroup extends DataProviderNet {

	private int pageno, countperpage;

	public NetEnumApplyGroup(int pageno, int countperpage) {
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
		// The array is fetched before the total count is checked, so a reply without "applies"
		// throws JSONException even when the total is zero.
		JSONArray jarray = jobj.getJSONArray("applies");
		int tcount = jobj.getInt(EMJsonKeys.TCOUNT);
		// Entries are read only when TCOUNT is above zero. With a TCOUNT of 0, the list comes back
		// empty even if the array holds items.
		if (tcount > 0) {
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject tmpJobj = jarray.getJSONObject(i);
				if (tmpJobj != null) {
					Invite invite = new Invite();
					// All fields use opt readers, so a missing key gives an empty string, or 0L
					// for reqtime, rather than an exception.
					invite.authid = tmpJobj.optString("authid");
					invite.groupid = tmpJobj.optString("groupid");
					invite.groupname = tmpJobj.optString("groupname");
					invite.remark = tmpJobj.optString(EMJsonKeys.REMARK);
					invite.peerid = tmpJobj.optString("peerid");
					invite.peer101 = tmpJobj.optString("peer101");
					invite.peer102 = tmpJobj.optString("peer102");
					invite.reqtime = tmpJobj.optLong("reqtime");
					inviteList.add(invite);
				}
			}
		}
		return inviteList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUM_APPLY_GROUP;
	}

}
