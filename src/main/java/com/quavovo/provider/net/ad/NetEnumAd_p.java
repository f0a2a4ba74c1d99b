/*
 * Turns the server's ad-list reply into an AdList: the total count plus one Advertisement per
 * entry of the ads array, with text, image and URL copied by key. No request parameters are added,
 * and getAction names the server action.
 */
package com.quavovo.provider.net.ad;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.AdList;
import com.quavovo.entity.Advertisement;
import com.quavovo.provider.DataProviderNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEnumAd_p extends DataProviderNet
{

    @Override
    public void paramToJSON() throws JSONException
    {

    }

    @Override
    public Object parseReturnValue(JSONObject jobj) throws JSONException
    {
        AdList mAdList = new AdList();
        // optInt gives 0 when the count key is absent, so a missing count is not an error.
        mAdList.setiTcount(jobj.optInt(EMJsonKeys.TCOUNT));
        // The reply may omit "ads". optJSONArray returns null when it is absent, and the list
        // below then stays empty.
        JSONArray jarray = jobj.optJSONArray("ads"); // List<Ads>

        ArrayList<Advertisement> list = new ArrayList<Advertisement>();
        for (int i = 0; jarray != null && i < jarray.length(); i++)
        {
            // Each entry must be a JSON object, or getJSONObject throws JSONException out of this
            // method; entries keep their array order.
            JSONObject adJson = jarray.getJSONObject(i);
            Advertisement ad = new Advertisement();
            ad.setsContent(adJson.optString(EMJsonKeys.TEXT));
            ad.setsImage(adJson.optString(EMJsonKeys.IMAGE));
            ad.setsUrl(adJson.optString(EMJsonKeys.URL));
            list.add(ad);
        }
        mAdList.setList(list);
        return mAdList;
    }

    @Override
    public String getAction()
    {
        return EMServerAction.ENUMAD_P;
    }

}
