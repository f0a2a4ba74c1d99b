/*
 * Searches a client list by group id and query text, one page at a time, through
 * ClientListRequest. The returned list is stored as the payload when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.ClientListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class CommentTask extends BaseTask {

	private String groupId;
	private String query;
	private int pageNo;
	private int pageSize;

	public CommentTask(String groupId, String query, int pageNo, int pageSize) {
		this.groupId = groupId;
		this.query = query;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected int getParamValue() {
		// Only groupId and query enter the value, so groupId "g" and query "q" give "gq" for every
		// pageNo and pageSize.
		return new StringBuilder(String.valueOf(groupId)).append(query).toString().hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3039;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		ArrayList list;
		ClientListRequest  search  = new ClientListRequest(groupId,query,pageNo,pageSize);
		int ret = search.execute();
		if(ret == 0)
		{
			list =(ArrayList) search.getResult().getData();
			taskData.setPayload(list);
		}
		taskData.setReturnCode(ret);
		return taskData;
	}

}
