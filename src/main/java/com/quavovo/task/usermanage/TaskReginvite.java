/*
 * Runs the invite registration call as a task, passing the id given at construction to
 * NetReginvite and storing its result code and return value in the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetReginvite;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskReginvite extends Task{
	String sExauthid = "";
	
	public TaskReginvite(String sExauthid){
		this.sExauthid = sExauthid;
	}

	@Override
	public int getParamCheckValue() {
		// Hashes the id directly, so a null id throws NullPointerException here.
		return sExauthid.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1103;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetReginvite net = new NetReginvite(sExauthid);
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
