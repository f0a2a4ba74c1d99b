/*
 * Loads one page of a group through IdRangeFetchTask and stores what loadData returns as the
 * payload, with return code 0.
 */
package com.quavovo.task.upload;

import com.quavovo.request.fetch.IdRangeFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class GroupListTask extends BaseTask {

	/**
	 * 分组id
	 */
	private int groupId;

	/**
	 * 页码数
	 */
	private int pageNo;

	public GroupListTask(int groupId, int pageNo) {
		this.groupId = groupId;
		this.pageNo = pageNo;
	}

	@Override
	protected int getParamValue() {
		// Only groupId is used, so pages 1 and 2 of group 7 both give the value 7.
		return groupId;
	}

	@Override
	protected int getDefaultId() {
		return 6001;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		IdRangeFetchTask pageTask = new IdRangeFetchTask(groupId, pageNo);
		taskData.setReturnCode(0);
		taskData.setPayload(pageTask.loadData());
		return taskData;
	}
}
