/*
 * Returns DataHelper's card list as payload with return code 0, making no request; the parameter
 * value 3 and default id 6003 are fixed.
 */
package com.quavovo.l.sync;

import com.quavovo.data.DataHelper;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ConstantResultTask extends BaseTask {

    @Override
    protected int getParamValue() {
        return 3;
    }

    @Override
    protected int getDefaultId() {
        return 6003;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public TaskData buildData(TaskHandle handle) {
        this.taskData.setReturnCode(0);
        this.taskData.setPayload(DataHelper.getCardList());
        return this.taskData;
    }
}
