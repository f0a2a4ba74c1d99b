/*
 * Requests one page of card-to-folder links in a time window. It returns a SyncState of
 * LabeledValue entries plus the total count and the server time. Parameters come from the ItemKey
 * exactly as in CardSyncTask, and parsing reads the cardIds array with opt lookups.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ItemKey;
import com.quavovo.model.LabeledValue;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagSyncTask extends JsonRequestTask {
    ItemKey source = null;

    public TagSyncTask(ItemKey source)
    {
        this.source = source;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.countPerPage, source.getRank());
        params.put(ParamKeys.pageNo, source.getLevel());
        params.put(ParamKeys.endTime, source.getEndTime());
        params.put(ParamKeys.startTime, source.getStartTime());
    }

    @Override
    public Object parseBody(JSONObject body) throws JSONException {

        SyncState state = new SyncState();
        ArrayList<LabeledValue> entries = new ArrayList<LabeledValue>();
        // cardIds must be present, since a null from optJSONArray fails on length().
        JSONArray items = body.optJSONArray(ParamKeys.cardIds);
        for(int k = 0;k < items.length();k++) {
            LabeledValue entry = new LabeledValue();
            JSONObject item = items.getJSONObject(k);
            // Each entry stores id as its label, foldId as its value and cardId as its extra, with
            // an empty string for any missing key.
            entry.setLabel(item.optString(ParamKeys.id));
            entry.setValue(item.optString(ParamKeys.foldId));
            entry.setExtra(item.optString(ParamKeys.cardId));
            entries.add(entry);
        }
        state.setItems(entries);
        // The count and the timestamp default to 0 when the reply lacks them.
        state.setCount(body.optInt(ParamKeys.tCount));
        state.setTimestamp(body.optLong(ParamKeys.currentTime));
        return state;
    }

    @Override
    public String getPath() {
        return ServerCommands.getAddFolderConfig;
    }
}
