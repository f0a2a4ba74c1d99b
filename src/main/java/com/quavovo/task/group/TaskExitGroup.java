/*
 * Leaves a group by sending its id to NetExitGroup, and returns only the result code.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetExitGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskExitGroup extends Task {
	private String sGroupId = "";
	
	public TaskExitGroup(String sGroupId) {
		this.sGroupId = sGroupId;
	}

	@Override
	protected int getParamCheckValue() {
		// A null id passed to the constructor replaces the "" default and makes this throw
		// NullPointerException.
		return this.sGroupId.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2009;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetExitGroup net = new NetExitGroup(sGroupId);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
