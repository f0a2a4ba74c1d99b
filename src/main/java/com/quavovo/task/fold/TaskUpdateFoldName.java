/*
 * Renames a folder on the server from the given Folder, returns the call's value as task data, and
 * writes that same Folder to the local database only on code 0.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.Folder;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.fold.NetUpdateFoldName;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUpdateFoldName extends Task {

	private Folder fold;

	public TaskUpdateFoldName(Folder fold) {
		this.fold = fold;
	}

	@Override
	protected int getParamCheckValue() {
		// The check value comes from Folder's own hashCode, so it is only as distinct as that
		// method makes it.
		return fold.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1059;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetUpdateFoldName netUpdateFoldName = new NetUpdateFoldName(fold);
		int result = netUpdateFoldName.excute();
		taskData.setResultCode(result);
		// Errors while reading the return value are printed and ignored, so the local update
		// depends on the code alone.
		try {
			taskData.setData(netUpdateFoldName.getEmResult().getReturnValueObj());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == 0) {
			DBManager.updateFold(fold);
		}

		return taskData;
	}

}
