/*
 * Updates a group from a Group object through NetModifyGroup, and returns only the result code.
 */
package com.quavovo.task.group;

import com.quavovo.entity.Group;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetModifyGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskModifyGroup extends Task {
	
	private Group mGroup;
	
	public TaskModifyGroup(Group mGroup) {
		this.mGroup = mGroup;
	}

	@Override
	protected int getParamCheckValue() {
		// The value comes from Group's own hashCode, and a null mGroup throws NullPointerException
		// here.
		return mGroup.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2030;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetModifyGroup net = new NetModifyGroup(mGroup);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
