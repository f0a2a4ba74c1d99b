/*
 * Searches groups by a text condition one page at a time and returns the matches as a list.
 * paramToJSON sends the search text, page number and page size. parseReturnValue reads the
 * "groups" array and fills only the id, name, remark, number, logo and creator name of each Group.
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

/**
 * 群的搜索
 *
 */
public class NetSearchGroup extends DataProviderNet {

    private String sLike; // 搜索条件
    /**
     * These defaults of page 0 and 20 per page are always replaced by the constructor arguments.
     */
    private int iPageNo = 0;
    private int iCountPerPage = 20;

    public NetSearchGroup(String like, int pageNo, int countPerPage)
    {
        sLike = like;
        iPageNo = pageNo;
        iCountPerPage = countPerPage;
    }

    @Override
    public void paramToJSON() throws JSONException {
        mJobj.put(EMJsonKeys.LIKE, sLike);
        mJobj.put(EMJsonKeys.PAGENO, iPageNo);
        mJobj.put(EMJsonKeys.COUNTPERPAGE, iCountPerPage);
    }

    @Override
    public Object parseReturnValue(JSONObject jobj) throws JSONException {
        List<Group> groupList = new ArrayList<Group>();
        // A reply without "groups" throws JSONException, and an empty array gives an empty list.
        // Missing keys inside an entry become empty strings.
        JSONArray jarray = jobj.getJSONArray("groups");
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject tmpJobj = jarray.getJSONObject(i);
            Group group = new Group();
            group.groupid = tmpJobj.optString("groupid");
            group.groupname = tmpJobj.optString("groupname");
            group.groupremark = tmpJobj.optString("groupremark");
            group.groupno = tmpJobj.optString("groupno");
            group.grouplogo = tmpJobj.optString("grouplogo");
            group.sCreatename = tmpJobj.optString("createname");
            groupList.add(group);
        }
        return groupList;
    }

    @Override
    public String getAction() {
       return EMServerAction.SEARCH_GROUP;
    }

}
