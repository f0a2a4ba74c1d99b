/*
 * Lists folders from the local database for an int range through DBEnumFold, and returns them in
 * the inherited taskData with result code 0.
 */
package com.quavovo.task.dbtask;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.db.fold.DBEnumFold;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 文件夹
 *
 */
public class TaskDBEnumFold extends Task{
	private int iRange;
	public TaskDBEnumFold(int range){
		iRange = range;
	}
	
	@Override
	protected int getParamCheckValue() {
		// The range is used directly, so two tasks with equal ranges give equal check values.
		return iRange;
	}

	@Override
	protected int setTaskID() {
		return 3001;
	}

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		DBEnumFold dbEnumFold = new DBEnumFold(iRange);
		taskData.setResultCode(0);
		taskData.setData(dbEnumFold.getData());
		return taskData;
	}

}
