/*
 * Requests page 0, with 10 entries per page, from NetEnumInviteGroup, and stores the returned
 * object in taskData when the result code is 0.
 */
package com.quavovo.task.group;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.group.NetEnumInviteGroup;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskEnumInviteGroup extends Task {
	@Override
	protected int getParamCheckValue() {
		// Hashes a fixed literal, so every instance reports the same check value.
		return ("pageno,countperpage").hashCode();
	}

	@Override
	protected int setTaskID() {
		return 2013;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumInviteGroup net = new NetEnumInviteGroup(0, 10);
		int resultCode = net.excute();
		if (resultCode == 0) {
			try {
				// A failure here is printed and swallowed, and the result code is still recorded
				// below.
				taskData.setData(net.getEmResult().getReturnValueObj());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setResultCode(resultCode);
		return taskData;
	}
}
