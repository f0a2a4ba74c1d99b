/*
 * Fetches the statistics counts from the server and returns them as task data along with the
 * result code.
 */
package com.quavovo.task.sync;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetGetCounts;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 获取各统计个数
 *
 */
public class TaskGetCounts extends Task{

	@Override
	public int getParamCheckValue() {
		return 0;
	}

	@Override
	public int setTaskID() {
		return 0;
	}

	NetGetCounts netGetCounts;
	@Override
	public TaskData execute(TaskHandle taskHandle) {
		netGetCounts = new NetGetCounts();
		int result = netGetCounts.excute();
		// Data is attached only on result 0; other codes return with the data unset.
		if(result == 0){
			taskData.setData(netGetCounts.getEmResult().getReturnValueObj());
		}
		taskData.setResultCode(result);
		return taskData;
	}

}
