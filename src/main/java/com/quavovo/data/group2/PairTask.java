/*
 * Runs DismissGroupTask with a name and value. It returns the status as the return code and the
 * value itself as the payload.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.DismissGroupTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class PairTask extends BaseTask {
	private String name, value;

	public PairTask(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	protected int getParamValue() {
		return name.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3027;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new DismissGroupTask(name, value).execute();

		taskData.setReturnCode(status);
		// Set whatever the status, so the value comes back even when the request failed.
		taskData.setPayload(value);
		return taskData;
	}

}
