/*
 * Changes the card used in a group by sending the group id and card id to NetChangeCard, and
 * returns only the result code.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetChangeCard;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskChangeCard extends Task {
	private String sGroupID;
	private String sCardId;
	
	public TaskChangeCard(String sGroupID,String sCardId) {
		this.sGroupID = sGroupID;
		this.sCardId = sCardId;
	}

	@Override
	protected int setTaskID() {
		return 2026;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetChangeCard net = new NetChangeCard(sGroupID,sCardId);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

	@Override
	protected int getParamCheckValue() {
		// Only the group id feeds the check value, so two tasks for the same group with different
		// cards report equal values, and a null group id throws NullPointerException.
		return sGroupID.hashCode();
	}

}
