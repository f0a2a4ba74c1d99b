/*
 * Runs a NetEnumBranches request with no parameters and returns its result code and returned
 * object in taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetEnumBranches;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumBranches extends Task {

	@Override
	protected int getParamCheckValue() {
		// Always 0, since the task has no parameters to tell instances apart.
		return 0;
	}

	@Override
	protected int setTaskID() {
		return 1126;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumBranches net=new NetEnumBranches();
		int iRet=net.excute();
		taskData.setResultCode(iRet);
		// A failure while reading the returned object is printed and swallowed.
		try {
			taskData.setData(net.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
