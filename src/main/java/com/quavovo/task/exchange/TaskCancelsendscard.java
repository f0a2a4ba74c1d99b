/*
 * Cancels an automatic card push for one card id with a single network request, and stores the
 * result code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetCancelsendscard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 取消发送自动推送名片
 * 
 */
public class TaskCancelsendscard extends Task {
    /**
     * Public and mutable, and read again by getParamCheckValue and execute, so changing it after
     * construction changes both the check value and the request sent.
     */
    public String cardid = "";

    public TaskCancelsendscard(String cardid) {
        this.cardid = cardid;
    }

    @Override
    public int getParamCheckValue() {
        return cardid.hashCode();
    }

    @Override
    public int setTaskID() {
        return 1002;
    }

    @Override
    public TaskData execute(TaskHandle taskHandle) {
        NetCancelsendscard netCancelsendscard = new NetCancelsendscard(cardid);
        int result = netCancelsendscard.excute();
        taskData.setResultCode(result);
        // The return object is copied for every result code; an exception here is not caught.
        taskData.setData(netCancelsendscard.getEmResult().getReturnValueObj());
        return taskData;
    }

}
