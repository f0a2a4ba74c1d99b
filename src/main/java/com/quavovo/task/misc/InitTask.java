/*
 * Runs a TokenRequest with no inputs and returns its code, setting the result data as payload only
 * when the code is 0. Its parameter value is always 0.
 */
package com.quavovo.task.misc;

import com.quavovo.request.card.TokenRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class InitTask extends BaseTask {

	public int getParamValue() {
		return 0;
	}

	public int getDefaultId() {
		return 1024;
	}

	public TaskData buildData(TaskHandle aHandle) {
		TokenRequest tRequest = new TokenRequest();
		int tResult = tRequest.execute();
		if (tResult == 0) {
			// On a nonzero code the payload is left untouched.
			taskData.setPayload(tRequest.getResult().getData());
		}
		taskData.setReturnCode(tResult);
		return taskData;
	}
}
