/*
 * Sends ContactRequest with a user id, token and count and returns its code and response data; it
 * matches UserTokenTask except for the default id 1902.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.ContactRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 地址列表
 * 
 *
 */

public class UserTokenRetryTask extends BaseTask
{
	private String userId = "";
	private String token = "";
	private int count = 0;

	public UserTokenRetryTask(String userId,String token,int count)
	{
		this.userId = userId;
		this.token = token;
		this.count = count;
	}

	@Override
	public int getParamValue()
	{
		// hashCode is not overridden in this class, so the value comes from BaseTask or Object,
		// not from the fields.
		return hashCode();
	}

	@Override
	public int getDefaultId()
	{
		return 1902;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		ContactRequest request = new ContactRequest(userId,token,count);
		int code = request.execute();
		taskData.setReturnCode(code);

		// Read without a try, so an exception here leaves buildData after the code is set.
		taskData.setPayload(request.getResult().getData());

		return taskData;
	}
}
