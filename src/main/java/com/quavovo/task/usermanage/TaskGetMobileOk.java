/*
 * Sends a mobile number and a type through NetGetMobileOk and stores the result code and the
 * returned object in taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetGetMobileOk;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetMobileOk extends Task {
	private String sMobile = "";
	private int iType = 0;

	public TaskGetMobileOk(String mobile, int type) {
		sMobile = mobile;
		iType = type;
	}

	@Override
	public int getParamCheckValue() {
		// This class does not override hashCode, so the value comes from the superclass and not
		// from the number and type fields.
		return hashCode();
	}

	@Override
	public int setTaskID() {
		return 1901;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetMobileOk net = new NetGetMobileOk(sMobile, iType);
		int iRet = net.excute();
		taskData.setResultCode(iRet);
		// Not wrapped in a try/catch, so an exception while reading the return object leaves
		// execute.
		taskData.setData(net.getEmResult().getReturnValueObj());
		return taskData;
	}

}
