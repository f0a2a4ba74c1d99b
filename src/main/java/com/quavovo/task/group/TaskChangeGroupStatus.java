/*
 * Sends a new status for one group to NetChangeGroupStatus and returns the result code in the
 * inherited taskData, with no data attached.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetChangeGroupStatus;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskChangeGroupStatus extends Task {

	private int iStatus;
	private String groupID;
	
	public TaskChangeGroupStatus(String groupID,int iStatus){
		super();
		this.groupID = groupID;
		this.iStatus = iStatus;
	}
	
	@Override
	protected int getParamCheckValue() {
		// Depends on groupID alone, so the status has no effect on the value, and a null groupID
		// throws NullPointerException here.
		return groupID.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2031;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetChangeGroupStatus net = new NetChangeGroupStatus(groupID,iStatus);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}
}
