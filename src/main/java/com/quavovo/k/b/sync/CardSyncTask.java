/*
 * Requests one page of folders in a time window and returns a SyncState holding RequestOptions,
 * the total count and the server time. buildParams copies the page size, page number and time
 * bounds from the ItemKey. parseBody uses opt reads for every scalar, so missing keys become 0 or
 * an empty string rather than errors.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.ItemKey;
import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSyncTask extends JsonRequestTask {
    /**
     * Source of the page size, page number and time bounds; it must be non-null when buildParams
     * runs.
     */
    private ItemKey source;

    public CardSyncTask(ItemKey source)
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
        ArrayList<RequestOptions> items = new ArrayList<RequestOptions>();

        // The folds array itself is required: optJSONArray gives null when it is missing, and
        // length() is then called on that null.
        JSONArray array = body.optJSONArray(ParamKeys.folds);
        for(int k = 0;k < array.length();k++) {
            RequestOptions option = new RequestOptions();
            JSONObject obj = array.getJSONObject(k);
            // Folder id, parent id, user id and name land in name, header, body and url. Type and
            // sort become priority and timeout, and createDate and lastTime become the start and
            // end times.
            option.setName(obj.optString(ParamKeys.foldId));
            option.setHeader(obj.optString(ParamKeys.pFoldId));
            option.setBody(obj.optString(ParamKeys.userId));
            option.setUrl(obj.optString(ParamKeys.name));
            option.setPriority(obj.optInt(ParamKeys.type));
            option.setTimeout(obj.optInt(ParamKeys.sort));
            option.setStartTime(obj.optLong(ParamKeys.createDate));
            option.setEndTime(obj.optLong(ParamKeys.lastTime));
            items.add(option);
        }

        state.setItems(items);
        state.setCount(body.optInt(ParamKeys.tCount));
        state.setTimestamp(body.optLong(ParamKeys.currentTime));
        return state;
    }

    @Override
    public String getPath() {
        return ServerCommands.getAddFolder;
    }
}
