/*
 * Searches client links by keyword between a start and end time, one page at a time, through
 * ClientLinkRequest. The list is stored as the payload when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.ClientLinkRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class TimeRangeTask extends BaseTask{

	private String keyword ;
    private String token;
    private long  startTime;
    private long  endTime;
    private int pageNo;
    private int pageSize;

    public TimeRangeTask(String keyword, String token, long startTime, long endTime,int pageNo, int pageSize)
    { 
    	this.keyword=keyword;
		this.token=token; 
		this.startTime=startTime;
		this.endTime=endTime;
		this.pageNo=pageNo; 
		this.pageSize=pageSize;
    }

	@Override
	protected int getParamValue() {
		// Only keyword and token enter the value; the time range and paging fields do not, so
		// keyword "k" and token "t" yield "kt" for any range or page.
		return new StringBuilder(String.valueOf(keyword)).append(token).toString().hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3044;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) 
	{
		ArrayList list;
		ClientLinkRequest  search  = new ClientLinkRequest(keyword,token,startTime,endTime,pageNo,pageSize);
		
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
