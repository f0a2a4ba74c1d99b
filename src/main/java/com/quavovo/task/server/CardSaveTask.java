/*
 * Uploads one OrgRelation through GroupCardsUploadRequest and hands back both the return code and
 * the request's whole result object.
 */
package com.quavovo.task.server;

import com.quavovo.model.OrgRelation;
import com.quavovo.network.organize.GroupCardsUploadRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardSaveTask extends BaseTask
{
	private OrgRelation profile;
	public CardSaveTask(OrgRelation profile) 
	{
		this.profile = profile;
	}

	@Override
	protected int getParamValue() 
	{
		return profile.hashCode();
	}

	@Override
	protected int getDefaultId() 
	{
		return 3033;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) 
	{
		GroupCardsUploadRequest request = new GroupCardsUploadRequest(profile);
		int ret = request.execute();
		// The payload is the whole result object, not its data, and is stored whatever ret is; if
		// getResult throws, the trace is printed and the payload stays unset.
		taskData.setReturnCode(ret);
		try {
			taskData.setPayload(request.getResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}
}
