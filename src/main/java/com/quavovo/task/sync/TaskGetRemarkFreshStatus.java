/*
 * Sends a map of string keys to long values to the remark fresh-status request and returns the
 * result code plus the returned object.
 */
package com.quavovo.task.sync;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.sync.NetGetRemarkFreshStatus;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

import java.util.Map;

public class TaskGetRemarkFreshStatus extends Task {

	@Override
	protected int getParamCheckValue() {
		// Derived from the map's contents, so two tasks built with equal maps report the same
		// check value.
		return mapStatus.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1094;
	}

	private Map<String, Long> mapStatus;

	public TaskGetRemarkFreshStatus(Map<String, Long> mapStatus) {
		this.mapStatus = mapStatus;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		NetGetRemarkFreshStatus netGetRemarkFreshStatus = new NetGetRemarkFreshStatus(
				mapStatus);
		int result = netGetRemarkFreshStatus.excute();
		taskData.setResultCode(result);
		// The code is already set, so an exception here only prints its trace and leaves the data
		// unset.
		try {
			taskData.setData(netGetRemarkFreshStatus.getEmResult()
					.getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskData;
	}

}
