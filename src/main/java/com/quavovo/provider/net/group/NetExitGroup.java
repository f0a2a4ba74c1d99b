/*
 * Sends a request to leave the group whose id was given to the constructor; only "groupid" is
 * sent.
 */
package com.quavovo.provider.net.group;

import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出群组
 *
 */
public class NetExitGroup extends DataProviderNet{

    private String groupid;
    public NetExitGroup(String groupid)
    {
        this.groupid = groupid;
    }

    @Override
    public void paramToJSON() throws JSONException {
        mJobj.put("groupid", groupid);
    }

    @Override
    public Object parseReturnValue(JSONObject jobj) throws JSONException {
        // Nothing is read from the reply, so the result is null whatever the server returns.
        return null;
    }

    @Override
    public String getAction() {
        return EMServerAction.EXIT_GROUP;
    }
}
