/*
 * Wraps the mobile registration confirm call in a task. The code and mobile given at construction
 * go to NetMobileregok in execute, and the call's result code and return value fill the inherited
 * taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetMobileregok;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskMobileregok extends Task{
	String sCode = "";
	String sMobile = "";

	public TaskMobileregok(String code, String mobile){
		sCode = code;
		sMobile = mobile;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines both fields in order with the 31 multiplier, and a null field counts as 0, so
		// two nulls give 31*(31*1+0)+0 = 961.
		result = prime * result + ((sCode == null) ? 0 : sCode.hashCode());
		result = prime * result + ((sMobile == null) ? 0 : sMobile.hashCode());
		return result;
	}

	@Override
	public int getParamCheckValue() {
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1096;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		NetMobileregok net = new NetMobileregok(sCode, sMobile);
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
