/*
 * Marked deprecated, and each override returns a fixed value: the id and check value are 0 and
 * execute yields null, so no network call is made.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

@Deprecated
public class TaskProtectmodipass extends Task{

	public TaskProtectmodipass() {
	}

	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 0;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		return null;
	}

}
