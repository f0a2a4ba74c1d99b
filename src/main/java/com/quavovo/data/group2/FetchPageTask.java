/*
 * Loads one page of the group list through GetGroupListTask, using the page number and size given
 * to the constructor. It returns the data as the payload on status 0.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.GetGroupListTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FetchPageTask extends BaseTask{
	/**
	 * The only constructor always overwrites these initial values.
	 */
	private int pageNo = 0, countPerPage = 20;
	
	public FetchPageTask(int pageNo, int countPerPage) {
		super();
		this.pageNo = pageNo;
		this.countPerPage = countPerPage;
	}

	@Override
	protected int getParamValue() {
		// A fixed string, so tasks for different pages give the same value.
		return "iPageNo,iCountPerPage".hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3012;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		
		GetGroupListTask task = new GetGroupListTask(pageNo, countPerPage);
		
		int status = task.execute();
		
		if (status == 0) {
			try {
				taskData.setPayload(task.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}

}
