/*
 * Sends a SameCardsRequest for a user, a list of ids, an operation name and a note. It reports the
 * return code and, when that code is 0, the request's result data.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.SameCardsRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class BatchTask extends BaseTask 
{
	private String userId;
	private List<String> ids;
	private String name;
	private String note;
	
	public BatchTask(String userId, List<String> ids, String operation, String note) 
	{
		this.userId = userId;
		this.ids = ids;
		// The operation argument is kept in name and passed on as the request's third argument.
		this.name = operation;
		this.note = note;
	}

	@Override
	protected int getParamValue()
	{
		// The id list is appended through its toString, so userId "u", ids [x, y], name "op" and
		// note null give "u[x, y]opnull".
		return new StringBuilder(String.valueOf(userId)).append(ids).append(name).append(note).toString().hashCode();
	}

	@Override
	protected int getDefaultId()
	{
		return 3040;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) 
	{
		SameCardsRequest batchRequest = new SameCardsRequest(userId, ids, name, note);
		int ret = batchRequest.execute();
		if(ret == 0)
		{
			try 
			{
				taskData.setPayload(batchRequest.getResult().getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setReturnCode(ret);
		return taskData;
	}
}
