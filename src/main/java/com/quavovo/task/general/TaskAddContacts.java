/*
 * Runs ContactUtil.addContacts and reports code 0 once that call returns, since it yields nothing
 * to check.
 */
package com.quavovo.task.general;

import com.quavovo.entity.TaskData;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;
import com.quavovo.util.ContactUtil;

public class TaskAddContacts extends Task {

	@Override
	protected int getParamCheckValue() {
		return 1;
	}

	@Override
	protected int setTaskID() {
		return 1307;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		ContactUtil.addContacts();

		taskData.setResultCode(0);
		return taskData;
	}
}
