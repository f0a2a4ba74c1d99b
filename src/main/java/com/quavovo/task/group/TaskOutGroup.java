/*
 * Removes one member from a group through NetOutGroup, and returns the result code with the member
 * id as data.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetOutGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskOutGroup extends Task {
	private String sGroupId;
	private String sGeneralId;
	
	public TaskOutGroup(String sGroupId, String sGeneralId){
		this.sGroupId = sGroupId;
		this.sGeneralId = sGeneralId;
	}

	@Override
	protected int getParamCheckValue() {
		// Only the group id counts, so removals of different members from one group report equal
		// check values.
		return sGroupId.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2027;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetOutGroup net = new NetOutGroup(sGroupId, sGeneralId);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		// The member id is stored whatever the result code, so callers can tell which member a
		// result refers to but must check the code themselves.
		taskData.setData(sGeneralId);
		return taskData;
	}
}
