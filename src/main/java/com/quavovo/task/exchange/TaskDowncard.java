/*
 * Downloads cards described by a DowncardParam through one network request, and stores the result
 * code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.DowncardParam;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetDowncard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskDowncard extends Task{
    private DowncardParam downParam;
    public TaskDowncard(DowncardParam param){
        downParam = param;
    }
    @Override
    public int getParamCheckValue() {
        // Relies on DowncardParam's hashCode; a null param throws here.
        return downParam.hashCode();
    }

    @Override
    public int setTaskID() {
        return 1034;
    }

    @Override
    public TaskData execute(TaskHandle taskHandle) {
        NetDowncard netDowncard = new NetDowncard(downParam);
        int result  = netDowncard.excute();
        taskData.setResultCode(result);
        // The data is copied on every result code. A failure while reading it is printed, and the
        // code is already set.
        try{
            taskData.setData(netDowncard.getEmResult().getReturnValueObj());
        }catch(Exception e){
            e.printStackTrace();
        }
        return taskData;
    }

}
