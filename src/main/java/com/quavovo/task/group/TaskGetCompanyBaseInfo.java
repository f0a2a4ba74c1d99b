/*
 * Fetches base information for one company id from NetGetCompanyBaseInfo, and stores the returned
 * object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetGetCompanyBaseInfo;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetCompanyBaseInfo extends Task {
	private String sCompanyID = "";
	
	public TaskGetCompanyBaseInfo(String sCompanyID) {
		this.sCompanyID = sCompanyID;
	}

	@Override
	protected int getParamCheckValue() {
		// Depends only on the company id, and a null id passed to the constructor replaces the ""
		// default and throws NullPointerException here.
		return sCompanyID.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2029;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetCompanyBaseInfo net = new NetGetCompanyBaseInfo(sCompanyID);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// A failure to read the return value is printed and ignored, and the code is still
				// recorded below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
