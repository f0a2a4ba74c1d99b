/*
 * Creates a folder by name on the server and, only on code 0, inserts a Folder with the returned
 * id and that name into the local database. The id is read from the call's EMResult before the
 * code is checked, so foldId holds whatever came back even on failure.
 */
package com.quavovo.task.fold;

import com.quavovo.entity.EMResult;
import com.quavovo.entity.Folder;
import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.fold.NetCreatefold;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskCreatefold extends Task {

	private String foldname;
	private String foldId;

	public TaskCreatefold(String foldname) {
		this.foldname = foldname;

		foldId = null;
	}

	@Override
	protected int getParamCheckValue() {
		// The check value depends only on the name, so two creations with equal names report the
		// same value; a null name throws here.
		return foldname.hashCode();
	}

	@Override
	protected int setTaskID() {
		return 1043;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {

		NetCreatefold netCreateFold = new NetCreatefold(foldname);
		int result = netCreateFold.excute();
		taskData.setResultCode(result);
		EMResult emResult = netCreateFold.getEmResult();
		foldId = (String) emResult.getReturnValueObj();

		if (result == 0) {
			Folder fold = new Folder();
			fold.setsFoldid(foldId);
			fold.setsFoldname(foldname);

			DBManager.insertFold(fold);
		}

		return taskData;
	}

}
