/*
 * Sends StringResultRequest for the given key and returns its code, with the response data as
 * payload when it can be read.
 */
package com.quavovo.task.fetch;

import com.quavovo.k.b.card2.StringResultRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 同步联系人列表–>抓取联系人
 * 
 *
 */

public class ItemFetchTask
	extends BaseTask
{
	private String key;

	public ItemFetchTask(String key)
	{
		this.key = key;
	}
	
	@Override
	protected int getParamValue()
	{

		// key must be non-null, or this throws NullPointerException.
		return key.hashCode();
	}

	@Override
	protected int getDefaultId()
	{

		return 1068;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{

		StringResultRequest request = new StringResultRequest(key);

		int code = request.execute();

		taskData.setReturnCode(code);

		try
		{
			// If the result or its data cannot be read, the exception is printed and the payload
			// is not set, while the return code above is already stored.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
