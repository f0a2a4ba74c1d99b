/*
 * Fetches the user's companies with one network request. On result 0 it stores the returned
 * ArrayList of Company in the inherited taskData, and the result code is set either way.
 */
package com.quavovo.task.depart;

import com.quavovo.entity.Company;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.depart.NetEnumMyCompany;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.ArrayList;

/**
 * 获取我的公司
 *
 */
public class TaskEnumMyCompany extends Task{
	@Override
	protected int getParamCheckValue() {
		// The task has no parameters, so the check value is the same fixed number for every
		// instance.
		return 1;
	}

	@Override
	protected int setTaskID() {
		return 1601;
	}

	@SuppressWarnings("unchecked")
	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetEnumMyCompany net = new NetEnumMyCompany();
		int result = net.excute();
		if(result == 0){//成功
			ArrayList<Company> companyList = (ArrayList<Company>) net.getEmResult().getReturnValueObj();
			taskData.setData(companyList);
		}
		taskData.setResultCode(result);
		return taskData;
	}

}
