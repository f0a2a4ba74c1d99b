/*
 * Sends AddressRequest with a single key and reports only the request code; no payload is set.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.AddressRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 地址列表
 * 
 *
 */

public class KeyQueryTask extends BaseTask
{
	/**
	 * Public and non-final, so it can change after construction; getParamValue reads it each time,
	 * and a null throws NullPointerException there.
	 */
	public String key = "";

	/**
	 * 
	 * @param key 字符串
	 * 
	 */
	public KeyQueryTask(String key)
	{
		this.key = key;
	}

	@Override
	public int getParamValue()
	{

		return key.hashCode();
	}

	@Override
	public int getDefaultId()
	{

		return 1051;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		AddressRequest request = new AddressRequest(key);
		int code = request.execute();
		taskData.setReturnCode(code);
		return taskData;
	}
}
