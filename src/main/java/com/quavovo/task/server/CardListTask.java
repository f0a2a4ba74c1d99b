/*
 * Fetches one page of a company group list for a keyword through CompanyGroupListRequest. The
 * returned list is stored as the payload only when the return code is 0.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.CompanyGroupListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class CardListTask extends BaseTask
{
	private int  pageNo = 0;
	private int  pageSize = 20;
	private String  keyword = "";
	public CardListTask(String keyword, int pageNo, int pageSize) 
	{
		this.keyword = keyword;
		this.pageNo = pageNo; 
		this.pageSize = pageSize;
	}

	public CardListTask(String keyword, int pageNo) 
	{
		// Sets pageSize to 20 when the caller gives no page size.
		this(keyword,pageNo,20);
	}

	@Override
	protected int getParamValue() 
	{
		// Keyword "ab", pageNo 2 and pageSize 20 build the string "ab220" before hashing.
		return new StringBuilder(String.valueOf(keyword)).append(pageNo).append(pageSize).toString().hashCode();
	}

	@Override
	protected int getDefaultId() 
	{
		return 1605;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) 
	{
		ArrayList list;
		CompanyGroupListRequest listRequest = new CompanyGroupListRequest(keyword, pageNo, pageSize);
		int ret = listRequest.execute();
		if(ret == 0)
		{
			// Reached only on code 0; on any other code this call leaves the payload untouched.
			list = (ArrayList)listRequest.getResult().getData();
			taskData.setPayload(list);
		}
		taskData.setReturnCode(ret);
		return taskData;
	}

}
