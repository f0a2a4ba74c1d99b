/*
 * Sends StringParamRequest for a key and, only when it returns 0, records the key locally through
 * DataHelper.saveRelations. The key itself is returned as payload on every outcome, so callers can
 * tell which key the code refers to.
 */
package com.quavovo.task.fetch;

import com.quavovo.k.b.card2.StringParamRequest;
import com.quavovo.data.DataHelper;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 删除联系人–>关联联系人
 * 
 * 
 */

public class ItemRemoveTask
	extends BaseTask
{
	private String key;

	public ItemRemoveTask(String key)
	{
		this.key = key;
	}

	@Override
	protected int getParamValue()
	{

		return key.hashCode();
	}

	@Override
	protected int getDefaultId()
	{

		return 1070;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{

		StringParamRequest request = new StringParamRequest(key);

		int code = request.execute();

		if (0 == code)
		{
			// A non-zero code leaves local data untouched.
			DataHelper.saveRelations(key);
		}

		taskData.setReturnCode(code);

		try
		{
			taskData.setPayload(key);
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
