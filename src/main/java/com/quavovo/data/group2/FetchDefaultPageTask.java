/*
 * Loads group invites through GetGroupInvitesTask, always asking for page 0 with 10 entries. When
 * the request's status is 0, it returns the result data as the payload.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetGroupInvitesTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchDefaultPageTask extends BaseTask{
	/**
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	protected int getParamValue() {
		// Hash of a fixed string, so every instance yields the same value.
		return "pageno,countperpage".hashCode();
	}

	/**
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */

	@Override
	protected int getDefaultId() {
		return 3013;
	}

	/**
	 * @see com.manager.task.core.BaseTask#execute(com.manager.task.handle.TaskHandle)
	 */
	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		
		// Page number and size are fixed here, because the class takes no constructor arguments.
		GetGroupInvitesTask getInviteList = new GetGroupInvitesTask(0, 10);
		int status = getInviteList.execute();

		if (status == 0) {
			try {
				taskData.setPayload(getInviteList.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}

}
