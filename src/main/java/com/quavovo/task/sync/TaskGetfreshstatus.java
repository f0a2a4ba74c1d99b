/*
 * Declares task ID 1089, but execute does no work and returns null instead of a TaskData, so
 * callers must handle a null result.
 */
package com.quavovo.task.sync;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 获取其他表状态
 *
 */
public class TaskGetfreshstatus extends Task{

	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1089;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		return null;
	}

}
