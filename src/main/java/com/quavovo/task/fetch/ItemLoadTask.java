/*
 * Sends CardListRequest built from a ResponseData item, reporting the request code and, when
 * readable, the response data as payload.
 */
package com.quavovo.task.fetch;

import com.quavovo.model.ResponseData;
import com.quavovo.k.b.card2.CardListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 同步联系人列表–>关联联系人
 * 
 *
 */

public class ItemLoadTask
	extends BaseTask
{
	private ResponseData item;

	public ItemLoadTask(ResponseData item )
	{
		this.item = item;
	}
	
	@Override
	protected int getParamValue()
	{

		// Follows the item's own hashCode, so two items that hash equally give the same param
		// value; item must be non-null.
		return item.hashCode();
	}

	@Override
	protected int getDefaultId()
	{

		return 1069;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{

		CardListRequest request = new CardListRequest(item);

		int code = request.execute();

		taskData.setReturnCode(code);

		try
		{
			// An exception reading the result is printed and swallowed, leaving the return code
			// set and the payload not set.
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
