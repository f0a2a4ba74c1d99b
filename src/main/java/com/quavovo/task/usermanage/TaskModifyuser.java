/*
 * Sends a changed user name and password through NetModifyuser as a task. execute stores the
 * call's result code and return value in the inherited taskData and returns that same object.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetModifyuser;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskModifyuser extends Task{
	private String sUsername = "";
	private String sPassword = "";
	
	
	public TaskModifyuser(String username, String password){
		sUsername = username;
		sPassword = password;
	}

	@Override
	public int getParamCheckValue() {
		// The check value is the field hash below, so two tasks with equal user name and password
		// give the same value.
		return hashCode();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sPassword == null) ? 0 : sPassword.hashCode());
		result = prime * result + ((sUsername == null) ? 0 : sUsername.hashCode());
		return result;
	}

	@Override
	public int setTaskID() {
		return 1029;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetModifyuser net = new NetModifyuser(sUsername, sPassword);
		int error = net.excute();
		taskData.setResultCode(error);
		try {
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}
}
