package com.quavovo.task.cloud;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.cloud.NetGetAuthCode;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 获取验证码
 * 
 */

public class TaskGetAuthCode extends Task {
	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1024;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
	    NetGetAuthCode getAuthCode = new NetGetAuthCode();
        int result = getAuthCode.excute();

        // The code is set on every result, so a failure code reaches the caller.
        taskData.setResultCode(result);
        // Data is read on every result.
        taskData.setData(getAuthCode.getEmResult().getReturnValueObj());
		return taskData;
	}
}
