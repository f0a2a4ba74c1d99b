/*
 * Calls NetGetUpdateUrl and passes its code through as the task result; no data from the call is
 * put into taskData.
 */
package com.quavovo.task.general;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.general.NetGetUpdateUrl;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetUpdateurl extends Task {

	@Override
	protected int getParamCheckValue() {
		return this.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1001;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetUpdateUrl net = new NetGetUpdateUrl();
		int result = net.excute();
		taskData.setResultCode(result);

		return taskData;
	}

}
