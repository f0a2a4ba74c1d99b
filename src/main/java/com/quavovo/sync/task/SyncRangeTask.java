/*
 * Fetches a page through PageListRequest using start and count and returns its data.
 */
package com.quavovo.sync.task;

import com.quavovo.net.request.PageListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class SyncRangeTask extends BaseTask {

	private int start = 0;

	private int count = 0;

	public SyncRangeTask(int start, int count) {
		this.start = start;
		this.count = count;
	}

	@Override
	public int getParamValue() {
		// The class does not override hashCode, so the value comes from the inherited
		// implementation rather than from start and count.
		return hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1072;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		PageListRequest request = new PageListRequest(start, count);
		int returnCode = request.execute();
		taskData.setReturnCode(returnCode);

		try {
			// Read whatever the return code; a failure while reading is printed and leaves the
			// payload unset.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
