/*
 * Sends the current user's id together with a map of card ids to start times, and reads back a
 * count per card id into a CounterMap named after the returned user id. buildParams turns each map
 * entry into a cardId/startTime pair. parseBody requires userId, ids and, in each element, cardId
 * and count, and throws JSONException when any of them is missing.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.CounterMap;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimestampMapTask extends JsonRequestTask
{
    private Map<String, Long> timestamps;

    public TimestampMapTask(Map<String, Long> timestamps)
    {
        super();
        this.timestamps = timestamps;
    }

    @Override
    public Object parseBody(JSONObject bodyJson) throws JSONException
    {
        CounterMap map = new CounterMap();
        String userid = bodyJson.getString(ParamKeys.userId);
        map.setName(userid);
        JSONArray array = bodyJson.getJSONArray(ParamKeys.ids);
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject trans = array.getJSONObject(i);
            String cardId = trans.getString(ParamKeys.cardId);
            Long count = trans.getLong(ParamKeys.count);
            // Counts are keyed by the card id the server returns, which need not match the keys
            // that were sent.
            map.putCounter(cardId, count);
        }
        return map;
    }

    @Override
    public void buildParams() throws JSONException
    {
        String userid = DataHelper.getCurrentUserId();
        params.put(ParamKeys.userId, userid);
        JSONArray array = new JSONArray();
        // Pairs are sent in the map's iteration order; an empty map sends an empty ids array.
        Iterator<Entry<String, Long>> iterator = timestamps.entrySet().iterator();
        while (iterator.hasNext())
        {
            JSONObject trans = new JSONObject();
            Entry<String, Long> entry = iterator.next();
            String cardId = entry.getKey();
            Long time = entry.getValue();
            trans.put(ParamKeys.cardId, cardId);
            trans.put(ParamKeys.startTime, time);
            array.put(trans);
        }
        params.put(ParamKeys.ids, array);
    }

    @Override
    public String getPath()
    {
        return ServerCommands.getRemarkFreshStatus;
    }

}
