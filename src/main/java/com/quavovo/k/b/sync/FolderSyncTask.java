/*
 * Fetches one page of remarks for a single card and stores them locally while parsing. buildParams
 * sends the card id taken from the ItemKey name, plus the time window and paging. parseBody saves
 * each remark as a SyncRecord and then records the server time against that card id.
 */
package com.quavovo.k.b.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.ItemKey;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderSyncTask extends JsonRequestTask
{
    private ItemKey info;

    public FolderSyncTask(ItemKey info)
    {
        this.info = info;
    }

    @Override
    public void buildParams() throws JSONException
    {
        params.put(ParamKeys.cardId, info.getName());
        // A start time of -1 is sent as 0. The ItemKey itself is changed, so callers see 0
        // afterwards.
        if (info.getStartTime() == -1L)
            info.setStartTime(0L);
        params.put(ParamKeys.startTime, info.getStartTime());
        params.put(ParamKeys.endTime, info.getEndTime());

        params.put(ParamKeys.pageNo, info.getLevel());
        params.put(ParamKeys.countPerPage, info.getRank());
    }

    @Override
    public Object parseBody(JSONObject bodyJson) throws JSONException
    {
        SyncState result = new SyncState();
        result.setCount(bodyJson.optInt(ParamKeys.tCount));
        result.setTimestamp(bodyJson.optLong(ParamKeys.currentTime));
        ArrayList<SyncRecord> items = new ArrayList<SyncRecord>();
        JSONArray remarks = bodyJson.optJSONArray(ParamKeys.remarks);
        for (int i = 0; i < remarks.length(); i++)
        {
            JSONObject remark = remarks.getJSONObject(i);
            SyncRecord record = new SyncRecord();
            record.setExtraInfo(remark.optString(ParamKeys.remark));
            record.setVersion(remark.optInt(ParamKeys.contentType));
            record.setStatus(remark.optInt(ParamKeys.remarkType));
            record.setLastSync(remark.optLong(ParamKeys.inputTime));
            record.setTimestamp(remark.optLong(ParamKeys.lastTime));
            record.setLocalPath(remark.optString(ParamKeys.addition));
            record.setPayload(remark.optString(ParamKeys.content));
            record.setExtra(remark.optString(ParamKeys.generalId));
            record.setDeviceId(remark.optString(ParamKeys.id));
            // Every parsed remark starts with state 0 before it is saved.
            record.setState(0);
            items.add(record);
            // Each record is written as soon as it is built. An exception on a later remark leaves
            // the earlier ones saved but the remark time unchanged.
            QuavovoApplication.getDatabase().saveRemark(record);
        }
        result.setItems(items);
        // This is saved only after all remarks have parsed. If the reply lacks currentTime,
        // optLong gives 0 and that value is stored.
        QuavovoApplication.getDatabase().saveRemarkTime(info.getName(), result.getTimestamp());
        return result;
    }

    @Override
    public String getPath()
    {
        return ServerCommands.getRemarkList;
    }

}
