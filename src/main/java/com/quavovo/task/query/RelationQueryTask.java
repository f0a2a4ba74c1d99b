/*
 * Sends TokenRequest with a source and a target id and reports only its code.
 */
package com.quavovo.task.query;

import com.quavovo.task.remote.user.TokenRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 双参数用户注册
 * 
 * 
 */
public class RelationQueryTask
	extends BaseTask
{
	String sourceId;
	String targetId;

	public RelationQueryTask(

		String sourceId,
		String targetId

	)
	{
		this.sourceId = sourceId;
		this.targetId = targetId;

	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// targetId is mixed in first, so swapping the two ids usually changes the result; both
		// null gives 961.
		result = prime * result + ((targetId == null) ? 0 : targetId.hashCode());
		result = prime * result + ((sourceId == null) ? 0 : sourceId.hashCode());
		return result;
	}

	@Override
	public int getParamValue()
	{
		// Only hashCode is overridden in this class, not equals.
		return hashCode();
	}

	@Override
	public int getDefaultId()
	{
		return 1137;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		TokenRequest request = new TokenRequest(sourceId,targetId);
		taskData.setReturnCode(request.execute());
		return taskData;
	}
}
