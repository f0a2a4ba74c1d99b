/*
 * Passes a name and count to GroupMemberLevelTask and returns only its status code, with no
 * payload.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GroupMemberLevelTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class KeyCountTask extends BaseTask {
	private String name;
	private int count;

	public KeyCountTask(String name, int count) {
		super();
		this.name = name;
		this.count = count;
	}

	@Override
	protected int getParamValue() {
		// Derived from the name alone, so two tasks with the same name and different counts give
		// equal values.
		return name.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3031;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		int status = new GroupMemberLevelTask(name, count).execute();

		taskData.setReturnCode(status);

		return taskData;
	}
}
