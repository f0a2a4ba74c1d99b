/*
 * Sends a map of string keys to long values through TimestampMapTask. It returns the request's
 * return code and its first result item as payload.
 */
package com.quavovo.l.sync;

import com.quavovo.k.b.sync.TimestampMapTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.Map;

public class MapSyncTask extends BaseTask {

    private Map<String, Long> mMap = null;

    public MapSyncTask(Map<String, Long> map) {
        this.mMap = map;
    }

    @Override
    protected int getParamValue() {
        // A map's hashCode is the sum of its entry hashes, so equal maps give the same value
        // whatever their order; a null map throws here.
        return this.mMap.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1094;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public TaskData buildData(TaskHandle handle) {
        TimestampMapTask task = new TimestampMapTask(this.mMap);
        int returnCode = task.execute();
        // The return code is set before the payload, so it stays even if reading the result
        // throws.
        this.taskData.setReturnCode(returnCode);
        try {
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.taskData;
    }
}
