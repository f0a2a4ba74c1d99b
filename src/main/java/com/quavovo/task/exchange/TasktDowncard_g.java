/*
 * Deprecated task stub whose overrides do no work.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

@Deprecated
public class TasktDowncard_g extends Task {

	@Override
	public int getParamCheckValue() {

		return 0;
	}

	@Override
	public int setTaskID() {

		return 0;
	}

	@Override
	public TaskData execute(TaskHandle inHandle) {
		
		// Returns null, not the inherited taskData.
		return null;
	}

}
