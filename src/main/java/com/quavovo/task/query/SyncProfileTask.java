/*
 * Sends one EmptyRequest and reports only its return code; the payload is never set here.
 * getParamValue is always 0, so every instance reports the same parameter value.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.EmptyRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 同步基础数据
 */
public class SyncProfileTask extends BaseTask {

	@Override
	public int getParamValue() {
		return 0;
	}

	@Override
	public int getDefaultId() {
		return 1020;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		int rtn = new EmptyRequest().execute();
		taskData.setReturnCode(rtn);
		return taskData;
	}
}
