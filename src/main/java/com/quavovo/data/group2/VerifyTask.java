/*
 * Runs GroupAuthTask with a name and an int value and returns only its status code.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GroupAuthTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class VerifyTask extends BaseTask {
	private String name;
	private int value;

	public VerifyTask(String name, int value) {
		super();
		this.name = name;
		this.value = value;
	}

	@Override
	protected int getParamValue() {
		// Hashes the joined string; for example, name "g" with value 2 hashes "g2". A null name
		// becomes "null" instead of throwing.
		return (name + value).hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3007;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new GroupAuthTask(name, value).execute();

		taskData.setReturnCode(status);

		return taskData;
	}
}
