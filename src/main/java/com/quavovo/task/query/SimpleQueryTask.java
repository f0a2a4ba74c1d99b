/*
 * Sends GroupListRequest with no parameters and returns its code and, when readable, its response
 * data.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.GroupListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 无参数用户注册
 * 
 *
 */
public class SimpleQueryTask
	extends BaseTask
{

	@Override
	public int getParamValue()
	{

		// Constant, so every instance gives the same param value.
		return 0;
	}

	@Override
	public int getDefaultId()
	{

		return 1000;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{

		GroupListRequest request = new GroupListRequest();

		int code = request.execute();

		taskData.setReturnCode(code);

		try
		{
			// Exceptions are printed and swallowed; the payload stays unset while the code is
			// kept.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
