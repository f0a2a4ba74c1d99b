/*
 * Requests card count information through NetGetCounts, which takes no parameters, and returns
 * taskData with the result code and returned object.
 */
package com.quavovo.task.selfmanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.selfmanage.NetGetCounts;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/*
 * 获取名片计数信息
 */
public class TaskGetCounts extends Task {

	@Override
	public int getParamCheckValue() {
		// The request has no inputs, so every instance gives the same constant check value.
		return 0;
	}

	@Override
	public int setTaskID() {
		return 1014;
	}

	@Override
	public TaskData execute(TaskHandle taskHandler) {
		
		NetGetCounts netGetCounts = new NetGetCounts();
		int result = netGetCounts.excute();
		
		this.taskData.setResultCode(result);
		
		try {
			
			this.taskData.setData(netGetCounts.getEmResult().getReturnValueObj());
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return this.taskData;
	}

}
