/*
 * Sends edits to a group's profile taken from a Group object. Fields still holding their "unset"
 * value are left out of the request, and nothing is parsed from the reply.
 */
package com.quavovo.provider.net.group;

import android.text.TextUtils;

import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Group;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群资料
 */
public class NetModifyGroup extends DataProviderNet{

    private Group mGroup;
    public NetModifyGroup(Group group)
    {
        mGroup = group;
    }

    @Override
    public void paramToJSON() throws JSONException {
        mJobj.put("groupid", mGroup.groupid);
        // groupid and groupremark are always sent, even when the remark is empty.
        mJobj.put("groupremark", mGroup.groupremark);
        
        if(!TextUtils.isEmpty(mGroup.groupname))
        {
            mJobj.put("groupname", mGroup.groupname);
        }
        // memtype and addmode treat 0 as "not set", while cansearch and grouptype treat -1 as "not
        // set". So a cansearch of 0 is sent, but a memtype of 0 is not.
        if(mGroup.memtype != 0)
        {
            mJobj.put("memtype", mGroup.memtype);
        }
        if(mGroup.addmode != 0)
        {
            mJobj.put("addmode", mGroup.addmode);
        }
        if(mGroup.cansearch != -1)
        {
            mJobj.put("cansearch", mGroup.cansearch);
        }
        if(mGroup.grouptype != -1)
        {
            mJobj.put("grouptype", mGroup.grouptype);
        }
    }

    @Override
    public Object parseReturnValue(JSONObject jobj) throws JSONException {
        return null;
    }

    @Override
    public String getAction() {
        return EMServerAction.MODIFY_GROUP;
    }


}
