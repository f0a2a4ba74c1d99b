/*
 * Fetches the automatically pushed cards with one parameterless network request, and stores the
 * result code and return object in the inherited taskData.
 */
package com.quavovo.task.exchange;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.exchange.NetEnumcard_gs;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 自动推送名片
 * 
 */
public class TaskEnumcard_gs extends Task {

	@Override
	public int getParamCheckValue() {
		// No parameters, so every instance gives the same check value.
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1046;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumcard_gs netModifyuser = new NetEnumcard_gs();

		int result = netModifyuser.excute();
		
		taskData.setResultCode(result);
		// Copied on every result code; an exception while reading it is only printed.
		try {
			taskData.setData(netModifyuser.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
