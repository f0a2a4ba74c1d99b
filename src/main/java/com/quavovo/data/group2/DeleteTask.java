/*
 * Runs QuitGroupTask for the given group id and reports only its status code. buildData never sets
 * a payload, so callers get just the return code in the inherited taskData.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.QuitGroupTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class DeleteTask extends BaseTask {
	private String id;

	public DeleteTask(String id) {
		super();
		this.id = id;
	}

	@Override
	protected int getParamValue() {
		return id.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3009;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new QuitGroupTask(id).execute();

		taskData.setReturnCode(status);

		return taskData;
	}

}
