/*
 * Keeps UserInfoTask's userId and param value but sends an ExtendedStringTask under its own id. On
 * return code 0 it marks the user's card changed and then removes the local card through
 * DataHelper, before recording the code and first result item.
 */
package com.quavovo.card;

import com.quavovo.data.DataHelper;
import com.quavovo.account.UserInfoTask;
import com.quavovo.k.b.card.ExtendedStringTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class GroupDeleteTask extends UserInfoTask {
	public GroupDeleteTask(String userId) {
		super(userId);
	}

	@Override
	public int getDefaultId() {
		return 1032;
	}

	@Override
	public TaskData buildData(TaskHandle handle) {
		ExtendedStringTask task = new ExtendedStringTask(userId);
		int rc = task.execute();
		if (rc == 0) {
			DataHelper.markCardChanged(userId);
			DataHelper.removeLocalCard(userId);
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
