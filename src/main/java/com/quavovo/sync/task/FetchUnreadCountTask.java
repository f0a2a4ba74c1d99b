/*
 * Asks PageListRequest for the first page of the given type and returns the count from its
 * SyncState as the payload.
 */
package com.quavovo.sync.task;

import com.quavovo.navigation.SyncState;
import com.quavovo.net.request.PageListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchUnreadCountTask extends BaseTask {

	int type = -1;

	public FetchUnreadCountTask(int type) {
		this.type = type;
	}

	@Override
	protected int getParamValue() {
		// A constant shared by every instance, whatever the type, so all instances give one
		// parameter value.
		return "".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 1130;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {

		int count = 0;
		PageListRequest request = new PageListRequest(0, type);
		int returnCode = request.execute();

		SyncState result = null;
		// The assignment inside the condition runs only when returnCode is 0; a null SyncState
		// leaves count at 0.
		if (returnCode == 0
				&& (result = (SyncState) request.getResult().getData()) != null) {
			count = result.getCount();
		}

		// Set to 0 unconditionally, so a failed request reads as success with a count of 0.
		taskData.setReturnCode(0);
		taskData.setPayload(count);

		return taskData;
	}
}
