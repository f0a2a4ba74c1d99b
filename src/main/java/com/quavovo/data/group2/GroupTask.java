/*
 * Fetches a group's contacts within a company through GetGroupContactsTask. It returns the data as
 * the payload on status 0 and sets the status as the return code in every case.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetGroupContactsTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class GroupTask extends BaseTask {
	private String groupId, companyId;

	public GroupTask(String groupId, String companyId) {
		super();
		this.groupId = groupId;
		this.companyId = companyId;
	}

	@Override
	protected int getParamValue() {
		// Fixed string, so every group and company pair gives the same value.
		return "groupid,companyid".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3019;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		GetGroupContactsTask task = new GetGroupContactsTask(groupId, companyId);

		int status = task.execute();

		if (status == 0) {
			try {
				taskData.setPayload(task.getResult().getData());
			} catch (Exception e) {
				// Only printed, so status 0 is then returned with no payload set here.
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}

}
