/*
 * Sends an agree-group request built from an auth id and a flag through NetAgreeGroup, and returns
 * only the request's result code in the inherited taskData.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetAgreeGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskAgreeGroup extends Task {
	
	private String authid;
	private int flag;
	
	public TaskAgreeGroup(String authid,int flag) {
		super();
		this.authid = authid;
		this.flag = flag;
	}

	@Override
	protected int getParamCheckValue() {
		// The flag is turned into text before hashing, so authid "ab" with flag 1 hashes as "ab1",
		// and a null authid becomes the text "null" rather than throwing.
		return (authid+flag).hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2007;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetAgreeGroup net = new NetAgreeGroup(authid,flag);
		int resultCode = net.excute();
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
