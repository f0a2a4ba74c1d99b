/*
 * Sends a mobile number through NetCbindmobile. The result code and, when it can be read, the
 * returned object are placed in taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetCbindmobile;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskCbindmobile extends Task {
	private String sMobile = "";

	public TaskCbindmobile(String mobile) {
		sMobile = mobile;
	}

	@Override
	public int getParamCheckValue() {
		// Hash of the mobile string; a null mobile passed to the constructor makes this throw.
		return sMobile.hashCode();
	}

	@Override
	public int setTaskID() {
		return 1102;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetCbindmobile netCbindmobile = new NetCbindmobile(sMobile);
		int iRet = netCbindmobile.excute();
		taskData.setResultCode(iRet);
		// A failure while reading the return object is printed and swallowed, leaving the result
		// code in place.
		try {
			taskData.setData(netCbindmobile.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
