/*
 * Fetches the company list with a parameterless CompanyListRequest. The list is stored as the
 * payload when the return code is 0, and the code is stored in every case.
 */
package com.quavovo.task.server;

import com.quavovo.network.organize.CompanyListRequest;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class DefaultListTask extends BaseTask {

	public DefaultListTask(){
	}

	@Override
	protected int getParamValue() {
		// There are no fields, so every instance returns the same constant value.
		return 1;
	}

	@Override
	protected int getDefaultId() {
		return 1601;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		
		ArrayList companylist;
		CompanyListRequest companyRequest = new CompanyListRequest();
		
		int retFlag = companyRequest.execute();
		if(retFlag == 0)
		{
			companylist = (ArrayList)companyRequest.getResult().getData();
			taskData.setPayload(companylist);
		}
		taskData.setReturnCode(retFlag);
		
		return taskData;
	}
}
