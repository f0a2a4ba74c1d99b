/*
 * Passes a name and value to ChangeGroupCardTask and returns only that request's status, with no
 * payload.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.ChangeGroupCardTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class PairQueryTask extends BaseTask {
	private String name;
	private String value;

	public PairQueryTask(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	protected int getDefaultId() {
		return 3026;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new ChangeGroupCardTask(name, value).execute();

		taskData.setReturnCode(status);

		return taskData;
	}

	@Override
	protected int getParamValue() {
		// Depends on the name only, so the value has no effect; a null name throws here.
		return name.hashCode();
	}
}
