/*
 * Searches groups by keyword through SearchGroupsTask for one page and page size. It returns the
 * data as the payload on status 0 and the status as the return code.
 */
package com.quavovo.data.group2;

import com.quavovo.navigation.request.group.SearchGroupsTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ListTask extends BaseTask {
	private String keyword = "";
	private int pageNo = 0;
	private int countPerPage = 20;

	public ListTask(String keyword, int pageNo, int countPerPage) {
		super();
		this.keyword = keyword;
		this.pageNo = pageNo;
		this.countPerPage = countPerPage;
	}

	@Override
	protected int getParamValue() {
		// Keyed on the keyword only, so different pages of one search give the same value; a null
		// keyword throws here.
		return keyword.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3021;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		SearchGroupsTask task = new SearchGroupsTask(keyword, pageNo,
				countPerPage);

		int status = task.execute();

		if (status == 0) {
			try {
				taskData.setPayload(task.getResult().getData());
			} catch (Exception e) {
				// Only printed, leaving status 0 with no payload set here.
				e.printStackTrace();
			}
		}

		taskData.setReturnCode(status);
		return taskData;
	}
}
