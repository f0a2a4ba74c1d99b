/*
 * Loads one page of a group's members through GetGroupMembersTask, narrowed by the filter string.
 * It returns the result data as the payload when the status is 0.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetGroupMembersTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class GroupPageTask extends BaseTask {
	/**
	 * The constructor always replaces this empty default, even with null.
	 */
	private String filter = "";
	private String groupId;
	private int pageNo;
	private int countPerPage;

	public GroupPageTask(String groupId, int pageNo, int countPerPage, String filter) {
		super();
		this.groupId = groupId;
		this.pageNo = pageNo;
		this.countPerPage = countPerPage;
		this.filter = filter;
	}

	@Override
	protected int getParamValue() {
		// Fixed string, so the value is the same for every group, page and filter.
		return "groupid,pageno,countperpage".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3010;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {

		GetGroupMembersTask task = new GetGroupMembersTask(groupId, pageNo,
				countPerPage, this.filter);

		int status = task.execute();

		// Payload only on status 0. An exception while reading it is printed and rethrown, so the
		// code 0 is never returned without payload.
		if (status == 0) {
			try {
				taskData.setPayload(task.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
				// The failure leaves buildData as an unchecked exception, and the return code
				// below is not set.
				throw new RuntimeException(e);
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}

}
