/*
 * Carries a public range value, set to 3 by the no-argument constructor or to the caller's value
 * by the other one.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumFold extends Task {

	public int range;

	public TaskEnumFold() {
		range = 3;
	}

	public TaskEnumFold(int range) {
		this.range = range;
	}

	@Override
	protected int getParamCheckValue() {
		return 0;
	}

	@Override
	protected int setTaskID() {
		return 0;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		return null;
	}

}
