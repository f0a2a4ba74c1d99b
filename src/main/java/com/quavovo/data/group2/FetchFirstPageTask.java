/*
 * Loads page 0 of group applications, 10 entries, through GetGroupAppliesTask. It returns the data
 * as the payload on status 0 and the status as the return code.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetGroupAppliesTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchFirstPageTask extends BaseTask{
	@Override
	protected int getParamValue() {
		return "pageno,countperpage".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3014;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		GetGroupAppliesTask getAppyList = new GetGroupAppliesTask(
				0, 10);
		int status = getAppyList.execute();

		if (status == 0) {
			try {
				taskData.setPayload(getAppyList.getResult().getData());
			} catch (Exception e) {
				// A failure while reading the result is only printed, so status 0 can come back
				// with no payload set.
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}

}
