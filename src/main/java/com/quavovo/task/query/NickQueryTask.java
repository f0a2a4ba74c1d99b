/*
 * Sends KeyRequest for a user id and returns its code, with the response data as payload when it
 * can be read.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.KeyRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 用户查询——设备昵称
 * 
 * 
 */

public class NickQueryTask
	extends BaseTask
{
	String userId;

	/**
	 * Holds the last request after buildData, so its result stays reachable from the task.
	 */
	KeyRequest keyRequest;

	/**
	 * 
	 * @param userId
	 *            分享ID
	 */
	public NickQueryTask(String userId)
	{
		this.userId = userId;
	}

	@Override
	public int getParamValue()
	{
		return userId.hashCode();
	}

	@Override
	public int getDefaultId()
	{
		return 1048;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		keyRequest = new KeyRequest(userId);

		int code = keyRequest.execute();

		taskData.setReturnCode(code);

		try
		{
			// An exception here is printed; the code is already set and the payload is not.
			taskData.setPayload(keyRequest.getResult().getData());
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
