/*
 * Requests a page of one group's resources, filtered by resource type and a search text, and
 * returns them as GroupRes objects. paramToJSON sends the five constructor values, and
 * parseReturnValue reads the "datums" array, keeping only id, title and upload date.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.GroupRes;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业资源列表
 * 
 */
public class NetEnumResource extends DataProviderNet {

	private String groupid;
	private int restype;
	private int pageno;
	private int countPerPage;
	private String like;
	public NetEnumResource(String groupid,int restype,int pageno,int countPerPage,String like) {
		this.groupid = groupid;
		this.restype = restype;
		this.pageno = pageno;
		this.countPerPage = countPerPage;
		this.like = like;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("groupid", groupid);
		mJobj.put("restype", restype);
		mJobj.put(EMJsonKeys.PAGENO, pageno);
		mJobj.put(EMJsonKeys.COUNTPERPAGE, countPerPage);
		mJobj.put(EMJsonKeys.LIKE, like);
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		// An empty "datums" array gives an empty list.
		List<GroupRes> resList = new ArrayList<GroupRes>();
		JSONArray jarray = jobj.getJSONArray("datums");
		// Strict getters are used here, so a single entry missing datumid, title or uploaddate
		// throws JSONException, and no list is returned at all.
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject tmpJobj = jarray.getJSONObject(i);
			GroupRes res = new GroupRes();
			res.sDatumid = tmpJobj.getString("datumid");
			res.sTitle = tmpJobj.getString("title");
			res.lUploaddate = tmpJobj.getLong("uploaddate");
			resList.add(res);
		}
		return resList;
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMRESOURCE;
	}

}
