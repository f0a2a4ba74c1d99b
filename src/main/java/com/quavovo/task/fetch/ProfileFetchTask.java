/*
 * Sends CardRequest for a ShareRecord and returns its code. Unlike the other fetch tasks, the
 * payload is the whole request result rather than its getData value.
 */
package com.quavovo.task.fetch;

import com.quavovo.model.ShareRecord;
import com.quavovo.k.b.card2.CardRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 抓取他人名片详情
 * 
 *
 */

public class ProfileFetchTask
	extends BaseTask
{
	private ShareRecord detail;

	public ProfileFetchTask(ShareRecord detail)
	{
		this.detail = detail;
	}
	
	@Override
	protected int getParamValue()
	{
		// Param value follows the ShareRecord's hashCode; detail must be non-null.
		return detail.hashCode();
	}

	@Override
	protected int getDefaultId()
	{

		return 1066;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{

		CardRequest request = new CardRequest(detail);

		int code = request.execute();

		taskData.setReturnCode(code);

		try
		{
			// Any exception here is printed and the payload stays unset; the code is already
			// stored.
			taskData.setPayload(request.getResult());
		} catch (Exception e)
		{

			e.printStackTrace();
		}

		return taskData;
	}

}
