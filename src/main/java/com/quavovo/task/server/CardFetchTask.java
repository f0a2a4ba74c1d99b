/*
 * Sends a GroupUpdateRequest for one OrgRelation. When it returns 0, the result data is cast to
 * CardInfo and stored as the payload; the return code is stored either way.
 */
package com.quavovo.task.server;

import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.network.organize.GroupUpdateRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardFetchTask extends BaseTask 
{	
	/**
	 * The constructor always replaces this inline value, so a null argument leaves profile null
	 * and getParamValue throws.
	 */
	private OrgRelation profile  = new OrgRelation();
	public CardFetchTask(OrgRelation profile) 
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
		return 1606;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle)
	{
		GroupUpdateRequest cardRequest = new GroupUpdateRequest(profile);
		int ret = cardRequest.execute();
		
		if(ret == 0)
		{
			try 
			{
				CardInfo card = (CardInfo)cardRequest.getResult().getData();
				taskData.setPayload((Object)card);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setReturnCode(ret);
		return taskData;
	}

}
