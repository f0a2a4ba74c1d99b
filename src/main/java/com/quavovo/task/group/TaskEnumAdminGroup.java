/*
 * Requests page 0, with 10 entries per page, from NetEnumAdminGroup, and stores the returned
 * object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumAdminGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumAdminGroup extends Task {

	@Override
	protected int getParamCheckValue() {
		// Hashes a fixed literal, so every instance reports the same check value.
		return ("groupid,pageno,countperpage").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2010;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumAdminGroup net = new NetEnumAdminGroup(0, 10);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// Any exception while reading the return value is printed and swallowed, and the
				// result code is still set below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}

}
