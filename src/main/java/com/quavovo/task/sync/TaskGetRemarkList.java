/*
 * Fetches the remark list for the given SyncRequest and returns the network result code with the
 * returned object as data.
 */
package com.quavovo.task.sync;

import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.sync.NetGetRemarkList;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskGetRemarkList extends Task {

	@Override
	protected int getParamCheckValue() {
		return remarkRequest.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1095;
	}

	private SyncRequest remarkRequest;

	public TaskGetRemarkList(SyncRequest remarkRequest) {
		this.remarkRequest = remarkRequest;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetRemarkList netGetRemarkList = new NetGetRemarkList(remarkRequest);
		int result = netGetRemarkList.excute();
		taskData.setResultCode(result);
		// The payload is read after the code is stored; any exception from it is printed and
		// leaves the data unset, while the code still returns.
		try {
			taskData.setData(netGetRemarkList.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
