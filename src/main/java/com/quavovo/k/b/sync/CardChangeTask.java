/*
 * Requests one page of entries for a kind and a time window, and turns the reply into an
 * EntryGroup. buildParams copies five values from the ItemKey given at construction into the
 * inherited params. parseBody reads the total, the server time and the ids array, and getPath
 * names the server command used.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.EntryGroup;
import com.quavovo.model.GroupEntry;
import com.quavovo.model.ItemKey;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardChangeTask extends JsonRequestTask {

    /**
     * Supplies the kind, time window, page number and page size. It is read only in buildParams,
     * so it must be non-null by then.
     */
    private ItemKey source;

    public CardChangeTask(ItemKey source) {
        this.source = source;
    }

    @Override
    public Object parseBody(JSONObject body) throws JSONException {
        EntryGroup entries = new EntryGroup();
        // getInt and getLong throw JSONException when a key is missing or not numeric, so a reply
        // without the count or the time fails the whole parse.
        entries.setTotal(body.getInt(ParamKeys.tCount));
        entries.setUpdated(body.getLong(ParamKeys.currentTime));
        ArrayList<GroupEntry> items = new ArrayList<GroupEntry>();

        JSONArray array = body.getJSONArray(ParamKeys.ids);
        for (int k = 0; k < array.length(); k++) {
            JSONObject obj = array.getJSONObject(k);
            // Each entry keeps a reference to the group being filled. Only the id is required; the
            // three opt reads fall back to 0 or an empty string when absent.
            GroupEntry entry = new GroupEntry(entries);
            entry.title = obj.getString(ParamKeys.id);
            entry.sortValue = obj.optLong(ParamKeys.lastTime);
            entry.path = obj.optString(ParamKeys.chatObj);
            entry.size = obj.optLong(ParamKeys.peerLastTime);
            items.add(entry);
        }
        entries.setEntries(items);

        return entries;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.freshClass, source.getKind());
        params.put(ParamKeys.startTime, source.getStartTime());
        params.put(ParamKeys.endTime, source.getEndTime());
        params.put(ParamKeys.pageNo, source.getLevel());
        params.put(ParamKeys.countPerPage, source.getRank());
    }

    @Override
    public String getPath() {
        return ServerCommands.getDeleteList;
    }
}
