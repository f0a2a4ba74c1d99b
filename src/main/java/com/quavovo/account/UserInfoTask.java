/*
 * Runs a SingleFieldTask for one user id. On return code 0 it calls DataHelper.markCardChanged for
 * that user, then records the code and first result item. GroupDeleteTask extends it.
 */
package com.quavovo.account;

import com.quavovo.data.DataHelper;
import com.quavovo.k.b.request.SingleFieldTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class UserInfoTask extends BaseTask {

	protected String userId;

	public UserInfoTask(String userId) {
		this.userId = userId;
	}

	@Override
	public int getParamValue() {
		// Throws NullPointerException when userId is null.
		return userId.hashCode();
	}

	@Override
	public int getDefaultId() {
		return 1040;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		SingleFieldTask task = new SingleFieldTask(userId);
		int rc = task.execute();
		if (rc == 0) {
			DataHelper.markCardChanged(userId);
		}
		taskData.setReturnCode(rc);
		try {
			taskData.setPayload(task.getResult().getFirstData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
