/*
 * Runs the logout network call as a task: execute builds a NetLogout, stores its integer result
 * code in the inherited taskData and returns that object, which gets no payload data.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetLogout;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskLogout extends Task{

	public TaskLogout(){
		super();
	}
	
	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1020;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetLogout net = new NetLogout();
		int error = net.excute();
		taskData.setResultCode(error);
		
		return taskData;
	}

}
