/*
 * Fetches an image code string from the server and returns it as task data along with the call's
 * code.
 */
package com.quavovo.task.general;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.general.NetImagecode;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskImagecode extends Task {

	@Override
	protected int getParamCheckValue() {
		return 1;
	}

	@Override
	protected int setTaskID() {
		return 1044;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetImagecode netGetconfigurl = new NetImagecode();
		int result = netGetconfigurl.excute();
		taskData.setResultCode(result);
		// The cast and read are guarded, so a missing or non-string value only prints a stack
		// trace and the code already set stays.
		try {
			String imagecode = (String) netGetconfigurl.getEmResult()
					.getReturnValueObj();
			taskData.setData(imagecode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
