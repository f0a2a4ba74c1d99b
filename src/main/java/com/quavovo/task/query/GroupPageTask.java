/*
 * Requests one page of a group's list through MobileAuthRequest and returns the code and the
 * response data.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.MobileAuthRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 分页分享列表
 * 
 * 
 */
public class GroupPageTask
	extends BaseTask
{
	private String	groupId = "";
	private int		page	= 1;
	private int		pageSize = 1;
	
	/**
	 * 
	 * @param groupId   分享群ID   
	 */
	public GroupPageTask(String groupId, int page, int pageSize)
	{
		this.groupId = groupId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public int getParamValue()
	{
		// The param value ignores pageSize, so two tasks for the same group and page share it.
		return hashCode();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Example: page 2 with a null groupId gives (31 * 1 + 2) * 31 + 0 = 1023.
		result = prime * result + page;
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		return result;
	}

	@Override
	public int getDefaultId()
	{
		return 1050;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		MobileAuthRequest request = new MobileAuthRequest(groupId, page, pageSize);

		int code = request.execute();

		taskData.setReturnCode(code);

		// Not wrapped in a try, so any exception reading the result leaves buildData after the
		// code is set.
		taskData.setPayload(request.getResult().getData());

		return taskData;
	}

	

}
