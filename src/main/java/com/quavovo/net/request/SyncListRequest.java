package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests syncList items between two ids. Unlike the other list requests, no total count is read
 * from the reply.
 */
public class SyncListRequest extends JsonRequestTask {

    /**
     * Either id may be null. org.json's put removes the key for a null value, so that key is left
     * out of the request.
     */
    String startId = null;
    String endId = null;
    int count;

    public SyncListRequest(String startId, String endId, int count) {
        this.startId = startId;
        this.endId = endId;
        this.count = count;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.cardId, startId);
        params.put("startid", endId);
        params.put(ParamKeys.count, count);
    }

    @Override
    public Object parseBody(JSONObject data) throws JSONException {
        SyncState syncState = new SyncState();

        ArrayList cards = new ArrayList();
        JSONArray array = data.getJSONArray(ParamKeys.cards);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject cardJson = array.getJSONObject(i);
            Object item = ModelParser.parseNearby(cardJson);
            cards.add(item);
        }

        syncState.setItems(cards);
        return syncState;
    }

    @Override
    public String getPath() {
        return ServerCommands.syncList;
    }

}
