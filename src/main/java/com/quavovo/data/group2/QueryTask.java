/*
 * Runs GroupAuthIdTask with a name, address and type and returns only its status code.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GroupAuthIdTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class QueryTask extends BaseTask {
	private String name, address;

	private int type;

	public QueryTask(String name, String address, int type) {
		super();
		this.name = name;
		this.address = address;
		this.type = type;
	}

	@Override
	protected int getParamValue() {
		// Concatenation turns null into "null", so this never throws. For example, name "a",
		// address "b" and type 1 hash the string "ab1".
		return (name + address + type).hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3008;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		int status = new GroupAuthIdTask(name, address, type).execute();

		taskData.setReturnCode(status);

		return taskData;
	}

}
