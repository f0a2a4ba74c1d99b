/*
 * Sends a group invite for a list of names through InviteGroupMembersTask. buildData runs the
 * request synchronously and copies its status and result into the inherited taskData.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.InviteGroupMembersTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class BatchTask extends BaseTask{
	private List<String> names;
	private String groupId, token;

	public BatchTask(List<String> names, String groupId, String token) {
		super();
		this.names = names;
		this.groupId = groupId;
		this.token = token;
	}

	@Override
	protected int getParamValue() {
		// Derived from the group id alone, so a null groupId throws here.
		return groupId.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3006;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		InviteGroupMembersTask task = new InviteGroupMembersTask(names,
				groupId, token);
		int status = task.execute();

		taskData.setReturnCode(status);
		// The result is set as the payload whatever the status, including on failure.
		taskData.setPayload(task.getResult());

		return taskData;
	}
}
