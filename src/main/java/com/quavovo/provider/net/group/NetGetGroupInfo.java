/*
 * Fetches the details of one group and maps the flat reply object into a Group. paramToJSON sends
 * the group id and the flag given to the constructor, and parseReturnValue copies twenty keys
 * straight from the top level of the reply.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Group;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群详情
 * 
 */
public class NetGetGroupInfo extends DataProviderNet{
	private String sGroupID;
	/**
	 * The 0 default is always replaced by the constructor argument, which is sent as-is under the
	 * FLAG key.
	 */
	private int iFlag = 0;

	public NetGetGroupInfo(String groupId, int flag) {
		sGroupID = groupId;
		this.iFlag = flag;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", sGroupID);
		mJobj.put(EMJsonKeys.FLAG, iFlag);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// Every read uses an opt getter, so absent keys become "" for strings and 0 for ints. As a
		// result, callers cannot tell a missing memtype or status from a real 0.
		Group group = new Group();
		group.groupid = jobj.optString("groupid");
		group.groupname = jobj.optString("groupname");
		group.groupno = jobj.optString("groupno");
		group.groupremark = jobj.optString("groupremark");
		group.grouplogo = jobj.optString("grouplogo");
		group.iMemcount = jobj.optInt("memcount");
		group.sCreatename = jobj.optString("createname");
		group.iIsmember = jobj.optInt("ismember");
		group.memtype = jobj.optInt("memtype");
		group.addmode = jobj.optInt("addmode");
		group.cansearch = jobj.optInt("cansearch");
		group.memvisual = jobj.optInt("memvisual");
		group.iAutoEx = jobj.optInt("autoex");
		group.grouptype = jobj.optInt("grouptype");
		group.sMycardid = jobj.optString("mycardid");
		group.sCardAlias = jobj.optString("cardalias");
		group.memlevel = jobj.optInt("memlevel");
		group.contact = jobj.optInt(EMJsonKeys.CONTACT);
		group.iConfig = jobj.optInt("config");
		group.iStatus = jobj.optInt(EMJsonKeys.STATUS);
		return group;
	}

	@Override
	public String getAction() {
		return EMServerAction.GET_GROUP_INFO;
	}
}
