/*
 * Deletes a folder by id on the server, hands the call's return value back as task data, and
 * removes the folder locally only when the code is 0.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.fold.NetDeleteFold;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskDeleteFold extends Task {

	private String foldid;

	public TaskDeleteFold(String foldid) {
		this.foldid = foldid;
	}

	@Override
	protected int getParamCheckValue() {
		return foldid.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1058;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetDeleteFold netDeleteFold = new NetDeleteFold(foldid);
		int result = netDeleteFold.excute();
		taskData.setResultCode(result);
		// A failure while reading the return value is printed and swallowed, so the result code
		// and the local delete still go ahead.
		try {
			taskData.setData(netDeleteFold.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == 0) {
			DBManager.delFold(foldid);
		}

		return taskData;
	}

}
