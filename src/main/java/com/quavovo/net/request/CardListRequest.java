package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.TimeSpan;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one cardList page for a time range and returns a SyncState holding the total and the
 * parsed share items.
 */
public class CardListRequest extends JsonRequestTask {

    private TimeSpan timeSpan;

    public CardListRequest(TimeSpan timeSpan) {
        this.timeSpan = timeSpan;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.startTime, timeSpan.getStartTime())
                .put(ParamKeys.endTime, timeSpan.getEndTime())
                .put(ParamKeys.countPerPage, timeSpan.getLevel())
                .put(ParamKeys.pageNo, timeSpan.getStatus());
    }

    @Override
    public Object parseBody(JSONObject data) throws JSONException {
        SyncState syncState = new SyncState();
        // getInt throws JSONException when tCount is missing or not numeric, so the whole parse
        // fails instead of defaulting.
        syncState.setCount(data.getInt(ParamKeys.tCount));

        ArrayList cards = new ArrayList();
        // An empty sends array gives an empty item list, not null. Items keep server order.
        JSONArray arrays = data.getJSONArray(ParamKeys.sends);
        int length = arrays.length();
        for (int i = 0; i < length; i++) {
            Object share = ModelParser.parseShare(arrays
                    .getJSONObject(i));
            cards.add(share);
        }

        syncState.setItems(cards);
        return syncState;
    }

    @Override
    public String getPath() {
        return ServerCommands.cardList;
    }

}
